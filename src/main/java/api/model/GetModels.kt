/*
 * Builds the request for listing models, turning the privacy filter, optional status filter and
 * optional page token into query parameters of a team-scoped call.
 */
package api.model

import app.api.RequestProvider
import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.network.api.ApiRequest

internal data class GetModels(
    val privacy: Privacy = Privacy.Private,
    val status: ModelStatus? = null,
    val nextPaginationToken: String? = null,
) : RequestProvider {

    override val requestInfo: ApiRequest
        get() = ApiRequest(
            path = "/v1/models",
            queryParams = buildMap {
                // Enum names are lowercased, so Privacy.Private goes out as privacy=private;
                // privacy is always sent.
                put("privacy", privacy.name.lowercase())
                // A null status is left out of the map, so no empty parameter is sent.
                if (status != null) {
                    put("status", status.name.lowercase())
                }
                // The token goes out under the key paginationToken, and only when it is non-null.
                if (nextPaginationToken != null) {
                    put("paginationToken", nextPaginationToken)
                }
            },
            teamScoped = true
        )
}
