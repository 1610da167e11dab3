/*
 * Provides the Kodein bindings for networking: a tagged logger, a lenient shared Json, a set of
 * client configurers and a shared Ktor HttpClient. Building the client pulls in ModelSource, the
 * configurer set and the Json. It then installs timeouts, retry, JSON negotiation and bearer auth,
 * and hands the finished client to each configurer. ModelSource and TeamIdProvider must be bound
 * by another module for these lookups to resolve.
 */
package model

import org.kodein.log.Logger
import app.telemetry.moduleTag
import lorvenex.ClientConfigurer
import lorvenex.TeamIdProvider
import lorvenex.bearerInterceptor
import lorvenex.loggerInterceptor
import lorvenex.teamScopeInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSet
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

val NetworkDependencies by DI.Module {

    // Network logger
    bindSingleton<Logger>(tag = "NetworkLogger") {
        moduleTag("Network")
    }
    // Configurers applied to every client built by the provider below
    bindSet<ClientConfigurer> {
        add {
            singleton {
                // The tag must match the logger binding above, or this lookup finds no Logger.
                loggerInterceptor(instance<Logger>(tag = "NetworkLogger"))
            }
        }
        add {
            singleton {
                bearerInterceptor(instance<ModelSource>())
            }
        }
        add {
            singleton {
                teamScopeInterceptor(instance<TeamIdProvider>())
            }
        }
    }

    bindSingleton<Json> {
        Json {
            // Unknown response fields are skipped, and coerceInputValues replaces nulls or unknown
            // enum values with the defaults of non-nullable fields that have them.
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
            explicitNulls = false
            encodeDefaults = true
        }
    }

    // Custom http client
    bindSingleton<HttpClient> {
        // Bound as a singleton, so every injection shares one client and the configurers run on it
        // once.
        val modelSource = instance<ModelSource>()
        val clientConfigurers = instance<Set<ClientConfigurer>>()
        val json = instance<Json>()

        val client = HttpClient {
            install(HttpTimeout) {
                // 30_000 ms allows 30 seconds for the whole request, 30 for connecting and 30 of
                // socket inactivity.
                requestTimeoutMillis = 30_000
                connectTimeoutMillis = 30_000
                socketTimeoutMillis = 30_000
            }

            install(HttpRequestRetry) {
                // Two retries allow up to three attempts, and the wait between attempts grows
                // exponentially.
                maxRetries = 2
                exponentialDelay()
            }

            install(ContentNegotiation) {
                json(json)
            }

            install(Auth) {
                bearer {
                    refreshTokens {
                        // getOrThrow makes a failed token fetch throw out of the refresh instead
                        // of returning a value.
                        modelSource.getBearerTokens().getOrThrow()
                    }
                }
            }
        }

        // The configurers act on the client after it is built, one at a time in the set's
        // iteration order.
        clientConfigurers.forEach { configurer ->
            configurer.configure(client)
        }

        client
    }

    // A bare client with no timeouts, retry, auth or configurers, rebuilt on each injection.
    bindProvider<HttpClient>(tag = "SimpleHttpClient") {
        HttpClient()
    }
}
