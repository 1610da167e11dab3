package api

import app.data.request.PutAssetsTagsByAssetIdRequest
import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class PutAssetTagsRequest(
    private val id: String,
    private val body: PutAssetsTagsByAssetIdRequest
) : RequestProvider {
    /**
     * Sent as PATCH, not PUT, to /v1/assets/{id}/tags, with body as the JSON payload. The id is
     * placed in the path unescaped.
     */
    override val requestInfo: ApiRequest
        get() {
            return ApiRequest(
                httpMethod = HttpMethod.Patch,
                httpBody = body,
                teamScoped = true,
                path = "/v1/assets/${this.id}/tags",
            )
        }

    override fun toString(): String = "PutTagsByAssetId(id=$id, body=$body)"
}
