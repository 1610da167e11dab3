/*
 * Builds AssetManagerImpl and exposes it as RemoteDataSource from four container lookups.
 */
package app.bindings

import app.asset.AssetManagerImpl
import app.asset.RemoteDataSource
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Each named argument is resolved by the matching AssetManagerImpl constructor parameter's type.
 */
internal val RemoteDataSourceSingleton: DirectDI.() -> RemoteDataSource = {
    AssetManagerImpl(
        assetAPI = instance(),
        assetsAPI = instance(),
        base64UrlEncoder = instance(),
        exceptionHandler = instance()
    )
}
