/*
 * Describes a search call as a team-scoped POST to /v1/search with the given body and a default
 * page size.
 */
package app.search3

import app.api.RequestProvider
import app.network.api.ApiRequest
import app.search5.PageParam
import app.search5.PostSearchRequest
import io.ktor.http.HttpMethod

data class SearchFor(
    private val body: PostSearchRequest,
    private val parameters: Map<PageParam, String>,
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() {
            val path = "/v1/search"
            val httpMethod = HttpMethod.Post
            // Map plus lets the right side win on equal keys, so a caller PageSize entry of "20"
            // replaces the default "50".
            val queryParams = mapOf(
                PageParam.PageSize.paramName to "50",
            ) + parameters.map { it.key.paramName to it.value }

            val httpBody = body
            return ApiRequest(
                path = path,
                httpMethod = httpMethod,
                teamScoped = true,
                queryParams = queryParams,
                httpBody = httpBody,
            )
        }
}
