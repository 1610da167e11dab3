/*
 * Describes a team-scoped POST that creates an inference for one model, sending the given
 * parameter container as the request body.
 */
package app.account

import app.api.RequestProvider
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod
import inference.InferenceParametersContainerEntity

data class GenerateInference(
    val modelId: String,
    val body: InferenceParametersContainerEntity
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() {
            // For modelId "m1" the path is "/v1/models/m1/inferences".
            val path = "/v1/models/" + modelId + "/inferences"
            val httpMethod = HttpMethod.Post
            val httpBody = body
            return ApiRequest(
                httpMethod = httpMethod,
                path = path,
                httpBody = httpBody,
                teamScoped = true
            )
        }
}
