/*
 * Supplies the teams request: each requestInfo read builds a fresh ApiRequest for path /v1/teams.
 */
package teams.api

import app.api.RequestProvider
import app.network.api.ApiRequest

internal object TeamsRequestConfig : RequestProvider {

    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/teams",
        )

}
