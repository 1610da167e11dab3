/*
 * Describes a team-scoped POST to the models collection that creates a model, carrying the given
 * parameters entity as the request body.
 */
package api.model

import app.api.RequestProvider
import app.entity.UpdateModelsParametersEntity
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

internal data class PostModel(val body: UpdateModelsParametersEntity) : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models",
            teamScoped = true,
            httpMethod = HttpMethod.Post,
            httpBody = body
        )
}
