/*
 * Describes a team-scoped PUT that replaces one model's parameters, with the model id in the path
 * and the given parameters entity as the body.
 */
package api.model

import app.api.RequestProvider
import app.entity.UpdateModelsParametersEntity
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

internal data class PutModel(val modelId: String, val body: UpdateModelsParametersEntity) :
    RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models/$modelId",
            teamScoped = true,
            httpMethod = HttpMethod.Put,
            httpBody = body
        )
}
