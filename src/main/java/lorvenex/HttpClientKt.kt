package lorvenex

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.Sender
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder

// Registers the block as a send interceptor on the client's send plugin.
fun createInterceptor(block:suspend Sender.(HttpRequestBuilder) -> HttpClientCall): ClientConfigurer =
    ClientConfigurer {
        // Nothing is registered until configure is called with a client.
        it.plugin(HttpSend).intercept(block)
    }
