/*
 * Describes a team-scoped POST to /v1/assets that sends the given PostAssetRequest as the JSON
 * body.
 */
package api

import app.data.request.PostAssetRequest
import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class UploadAssetRequest(
    private val body: PostAssetRequest
) : RequestProvider {
    /**
     * No id goes into the path, so every upload targets the same fixed route.
     */
    override val requestInfo: ApiRequest
        get() {
            return ApiRequest(
                httpMethod = HttpMethod.Post,
                httpBody = body,
                teamScoped = true,
                path = "/v1/assets",
            )
        }

    override fun toString(): String = "UploadAsset(body=$body)"
}
