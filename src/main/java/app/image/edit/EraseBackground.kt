package app.image.edit

import app.api.RequestProvider
import http.RequestMethod
import app.network.api.ApiRequest
import upscale.EraseBackgroundBody

data class EraseBackground(
    private val body: EraseBackgroundBody,
) : RequestProvider {
    /**
     * Built anew on every read: a PUT carrying the given body to the erase-background path.
     */
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            method = RequestMethod.Put,
            path = "/v1/images/erase-background",
            body = body,
            requestMode = true,
        )
}
