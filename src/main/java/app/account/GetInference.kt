/*
 * Describes a team-scoped request for one inference of a model, using ApiRequest's default method
 * and body.
 */
package app.account

import app.api.RequestProvider
import app.network.api.ApiRequest

data class GetInference(
    val modelId: String,
    val inferenceId: String
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() = ApiRequest(path = "/v1/models/" + modelId + "/inferences/" + inferenceId, teamScoped = true)
}
