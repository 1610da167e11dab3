/*
 * Describes a team-scoped API call that fetches classes for one category, page by page. It has
 * value equality, so two requests with the same category and token compare equal and hash alike.
 */
package api.request

import app.api.RequestProvider
import app.network.api.ApiRequest

class GetClassesRequest(
    private val category: String,
    private val paginationToken: String?,
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() {
            // The token is added only when it is non-null, so a first-page request sends just the
            // category.
            val queryParams = buildMap {
                put("category", category)
                paginationToken?.let {
                    put("paginationToken", it)
                }
            }
            return ApiRequest(
                path = "/v1/models/base/classes",
                queryParams = queryParams,
                teamScoped = true,
            )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetClassesRequest) return false

        if (category != other.category) return false
        if (paginationToken != other.paginationToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        // A null token hashes as 0, which matches equals treating two null tokens as equal.
        result = 31 * result + (paginationToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetClasses(category=$category, nextPaginationToken=$paginationToken)"
    }
}
