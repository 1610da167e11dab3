/*
 * Describes a team-scoped POST that sends a training-image body to one model's training-images
 * path, and builds the request info again on each read.
 */
package trainingimages

import app.api.RequestProvider
import app.network.api.ApiRequest
import app.training3.UploadTrainingImagesEntity
import io.ktor.http.HttpMethod

data class PostTrainingImage(
    private val modelId: String,
    private val body: UploadTrainingImagesEntity,
) : RequestProvider {
    override val requestInfo: ApiRequest

        get() =
            ApiRequest(
                httpMethod = HttpMethod.Post,
                path = "/v1/models/$modelId/training-images",
                httpBody = body,
                teamScoped = true,
            )
}
