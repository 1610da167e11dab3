/*
 * Describes the team-scoped DELETE of a whole collection by id, sending no body; the id is
 * inserted directly into the path.
 */
package collection

import app.api.RequestProvider
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

data class DeleteCollection(private val id: String) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        return ApiRequest(
            httpMethod = HttpMethod.Delete,
            path = "/v1/collections/$id",
            teamScoped = true
        )
    }
}
