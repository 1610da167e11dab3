/*
 * Describes the team-scoped PUT that adds the listed asset ids to collection id. It shares its
 * path with DeleteAssetFromCollection, so only the HTTP method tells add from remove.
 */
package collection

import app.api.RequestProvider
import app.collection.request.PutAssetsByCollectionIdRequest
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

data class PutAssetToCollection(private val id: String, private val assetIds: List<String>) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        return ApiRequest(
            httpMethod = HttpMethod.Put,
            path = "/v1/collections/$id/assets",
            httpBody = PutAssetsByCollectionIdRequest(assetIds),
            teamScoped = true
        )
    }
}
