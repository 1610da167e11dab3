/*
 * Describes a team-scoped GET to /v1/assets filtered by query parameters;
 * AssetsApiImpl.createAssets builds one from its map and decodes a success reply as
 * AssetListContainerResponse.
 */
package api

import app.data.request.QueryParam
import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class GetAssetListRequest(
    private val parameters: Map<QueryParam, String> = emptyMap<QueryParam, String>()
) : RequestProvider {
    override val requestInfo: ApiRequest
        get() {
            // Each QueryParam is replaced by its key string; if two QueryParams share a key, toMap
            // keeps the later value, and the empty default adds no parameters.
            return ApiRequest(
                httpMethod = HttpMethod.Get,
                teamScoped = true,
                path = "/v1/assets",
                queryParams = parameters.map { entry -> entry.key.key to entry.value }.toMap(),
            )
        }

    override fun toString(): String = "GetList(parameters=$parameters)"
}
