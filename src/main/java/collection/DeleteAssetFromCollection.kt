/*
 * Describes the team-scoped DELETE that removes the listed assets from collection id, sending
 * their ids in a DeleteAssetRequest body. A new ApiRequest is built on each read of requestInfo.
 */
package collection

import app.api.RequestProvider
import app.network.api.ApiRequest
import app.data.request.DeleteAssetRequest
import io.ktor.http.HttpMethod

data class DeleteAssetFromCollection(private val id: String, private val assetIds: List<String>) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        return ApiRequest(
            httpMethod = HttpMethod.Delete,
            path = "/v1/collections/$id/assets",
            httpBody = DeleteAssetRequest(assetIds),
            teamScoped = true
        )
    }
}
