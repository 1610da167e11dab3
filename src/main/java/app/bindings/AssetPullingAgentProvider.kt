/*
 * Builds AssetPullingAgentImpl and exposes it as AssetPullingAgent for container lookups.
 */
package app.bindings

import app.asset.usecase.AssetPullingAgent
import app.asset.usecase.AssetPullingAgentImpl
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * The HTTP client is looked up by type together with the "SimpleHttpClient" tag, not by type
 * alone.
 */
internal val AssetPullingAgentProvider: DirectDI.() -> AssetPullingAgent = {
    AssetPullingAgentImpl(
        observableAssets = instance(),
        assetManager = instance(),
        httpClient = instance("SimpleHttpClient")
    )
}
