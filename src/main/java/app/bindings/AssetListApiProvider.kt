package app.bindings

import api.AssetListApi
import api.AssetTagsApiImpl
import app.network.api.BaseUrl
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds AssetTagsApiImpl but exposes it as AssetListApi. BaseUrl is named explicitly for the
 * lookup.
 */
internal val AssetListApiProvider: DirectDI.() -> AssetListApi = {
    AssetTagsApiImpl(
        httpClient = instance(),
        baseUrl = instance<BaseUrl>()
    )
}
