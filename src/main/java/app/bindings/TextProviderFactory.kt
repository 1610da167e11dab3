/*
 * Provides the Searcher by building an AssetApiImpl from the container's Ktor HttpClient and its
 * configured BaseUrl.
 */
package app.bindings

import api.Searcher
import api.AssetApiImpl
import app.network.api.BaseUrl
import io.ktor.client.HttpClient
import org.kodein.di.DirectDI
import org.kodein.di.bindings.BindingDI
import org.kodein.di.instance

/**
 * Provider for the [Searcher], implemented by [AssetApiImpl].
 */
@Suppress("unused")
internal object TextProviderFactory : (DirectDI) -> Searcher {
    override fun invoke(bindProvider: DirectDI): Searcher {
        val client: HttpClient = bindProvider.instance()
        val baseUrl: BaseUrl = bindProvider.instance()
        // Only the url string of BaseUrl is passed on, not the wrapper.
        return AssetApiImpl(client, baseUrl.url)
    }
}
