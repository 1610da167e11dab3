/*
 * Wraps an upscale body into a team-scoped PUT request description for the image upscale endpoint,
 * passing the body as the HTTP body.
 */
package app.image.edit

import app.api.RequestProvider
import io.ktor.http.HttpMethod
import app.network.api.ApiRequest
import upscale.UpscaleBody

data class Upscale(
    private val body: UpscaleBody,
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() = ApiRequest(
            httpMethod = HttpMethod.Put,
            path = "/v1/images/upscale",
            httpBody = body,
            teamScoped = true,
        )
}
