/*
 * Describes a team-scoped DELETE request for one model, with the model id placed in the request
 * path.
 */
package api.model

import app.api.RequestProvider
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

internal data class DeleteModel(val modelId: String) : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models/$modelId",
            teamScoped = true,
            httpMethod = HttpMethod.Delete
        )
}
