/*
 * Describes a team-scoped DELETE to /v1/assets whose body wraps the given ids in a
 * DeleteAssetRequest; AssetsApiImpl.deleteAssets builds one and sends it, adding the teamId
 * parameter.
 */
package api

import app.data.request.DeleteAssetRequest
import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class DeleteAssetsRequest(
    private val assetIds: List<String>
) : RequestProvider {
    /**
     * This is a getter, so each read builds a fresh ApiRequest from assetIds.
     */
    override val requestInfo: ApiRequest
        get() {
            return ApiRequest(
                httpMethod = HttpMethod.Delete,
                httpBody = DeleteAssetRequest(assetIds = assetIds),
                teamScoped = true,
                path = "/v1/assets",
            )
        }

    override fun toString(): String = "DeleteAssets(assetIds=$assetIds)"
}
