package api

import asset.AssetId
import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class GetAssetByIdRequest(
    private val id: AssetId
) : RequestProvider {
    /**
     * The id value goes into encodedPath unescaped, so it must be path-safe. For example, "a1"
     * gives "/v1/assets/a1".
     */
    override val requestInfo: ApiRequest
        get() {
            return ApiRequest(
                httpMethod = HttpMethod.Get,
                readBody = true,
                path = "/v1/assets/${this.id.value}",
            )
        }

    override fun toString(): String = "GetById(id=$id)"
}
