/*
 * Describes the team-scoped GET of the collection list, optionally carrying a pagination token.
 */
package collection

import app.api.RequestProvider
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

data class GetCollections(private val nextPaginationToken: String? = null) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        // paginationToken is added only for a non-null token, so the default null sends no query
        // parameters at all.
        val queryParams = buildMap<String, String> {
            nextPaginationToken?.let { put("paginationToken", it) }
        }

        return ApiRequest(
            httpMethod = HttpMethod.Get,
            path = "/v1/collections",
            queryParams = queryParams,
            teamScoped = true
        )
    }
}
