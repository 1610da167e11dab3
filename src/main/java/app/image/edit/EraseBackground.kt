/*
 * Wraps an erase-background body into a request description, which is a team-scoped PUT to the
 * image erase-background endpoint.
 */
package app.image.edit

import app.api.RequestProvider
import io.ktor.http.HttpMethod
import app.network.api.ApiRequest
import upscale.EraseBackgroundBody

data class EraseBackground(
    private val body: EraseBackgroundBody,
) : RequestProvider {
    /**
     * Because this is a getter, each read builds a fresh ApiRequest.
     */
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            httpMethod = HttpMethod.Put,
            path = "/v1/images/erase-background",
            httpBody = body,
            teamScoped = true,
        )
}
