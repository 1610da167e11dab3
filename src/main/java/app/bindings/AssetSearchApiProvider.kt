/*
 * Builds AssetTagManagerImpl from one container lookup and exposes it as AssetSearchApi.
 */
package app.bindings

import app.asset.AssetSearchApi
import app.asset.AssetTagManagerImpl
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal val AssetSearchApiProvider: DirectDI.() -> AssetSearchApi = {
    AssetTagManagerImpl(instance())
}
