/*
 * Wraps a pixelate request body into a team-scoped PUT request description for the image pixelate
 * endpoint.
 */
package app.image.edit

import app.api.RequestProvider
import io.ktor.http.HttpMethod
import app.network.api.ApiRequest
import upscale.PutImagesPixelateRequest

data class Pixelate(
    private val body: PutImagesPixelateRequest,
) : RequestProvider {

    /**
     * Because this is a getter, each read builds a fresh ApiRequest.
     */
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            httpMethod = HttpMethod.Put,
            path = "/v1/images/pixelate",
            httpBody = body,
            teamScoped = true,
        )
}
