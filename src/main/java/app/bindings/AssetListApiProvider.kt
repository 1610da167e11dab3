package app.bindings

import api.AssetListApi
import api.AssetTagsAPIImpl
import app.network.api.BaseUrl
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds AssetTagsAPIImpl but exposes it as AssetListApi. BaseUrl is named explicitly for the
 * lookup.
 */
internal val AssetListApiProvider: DirectDI.() -> AssetListApi = {
    AssetTagsAPIImpl(
        client = instance(),
        baseURL = instance<BaseUrl>().url
    )
}
