/*
 * Describes a team-scoped request that fetches one model by id, using the request's default
 * method.
 */
package api.model

import app.api.RequestProvider
import app.network.api.ApiRequest

internal data class GetModel(
    val modelId: String,
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models/$modelId",
            teamScoped = true
        )
}
