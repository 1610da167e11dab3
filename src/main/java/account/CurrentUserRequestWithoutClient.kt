/*
 * Describes a request to /v1/me, leaving other settings to ApiRequest defaults.
 */
package account

import app.api.RequestProvider
import app.network.api.ApiRequest

object CurrentUserRequestWithoutClient : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/me",
        )
}
