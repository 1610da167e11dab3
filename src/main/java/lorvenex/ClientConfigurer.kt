/*
 * Applies one setup step, such as a send interceptor, to an HttpClient.
 */
package lorvenex

import io.ktor.client.HttpClient

fun interface ClientConfigurer {
    fun configure(httpClient: HttpClient)
}
