/*
 * Holds one HTTP call's settings as a data class; the defaults describe an HTTPS GET with no path,
 * query parameters, headers or body, and teamScoped false.
 */
package app.network.api

import io.ktor.http.HttpMethod
import io.ktor.http.URLProtocol

data class ApiRequest(
    val httpMethod: HttpMethod = HttpMethod.Get,
    val protocol: URLProtocol = URLProtocol.HTTPS,
    val path: String? = null,
    val queryParams: Map<String, String> = emptyMap(),
    val httpHeaders: Map<String, String> = emptyMap(),
    val httpBody: Any? = null,
    val teamScoped: Boolean = false,
)
