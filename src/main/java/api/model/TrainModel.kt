/*
 * Describes a team-scoped PUT to a model's train sub-path. Each read of requestInfo builds a new
 * TrainModelParametersContainer with its default values as the body.
 */
package api.model

import app.api.RequestProvider
import app.entity.TrainModelParametersContainer
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

internal data class TrainModel(val modelId: String) : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models/$modelId/train",
            teamScoped = true,
            httpMethod = HttpMethod.Put,
            httpBody = TrainModelParametersContainer()
        )
}
