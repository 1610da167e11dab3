/*
 * Describes the team-scoped categories request; the getter builds a fresh ApiRequest on each
 * access and adds paginationToken only when a token is given.
 */
package api.request

import app.api.RequestProvider
import app.network.api.ApiRequest

internal data class GetCategories(
    private val nextPaginationToken: String?,
) : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models/base/categories",
            queryParams = buildMap {
                if (nextPaginationToken != null) {
                    put("paginationToken", nextPaginationToken)
                }
            },
            teamScoped = true,
        )
}
