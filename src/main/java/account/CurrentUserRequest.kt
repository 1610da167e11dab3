/*
 * Describes a DELETE on /v1/me, building a new ApiRequest on each access.
 */
package account

import app.api.RequestProvider
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

object CurrentUserRequest : RequestProvider {
    override val requestInfo: ApiRequest
        get() = ApiRequest(
            httpMethod = HttpMethod.Delete,
            path = "/v1/me",
        )
}
