package api

import io.ktor.http.HttpMethod
import app.api.RequestProvider
import app.network.api.ApiRequest

public data class GetAssetByIdRequest(
    private val id: String
) : RequestProvider {
    /**
     * The id goes into encodedPath unescaped, so it must be path-safe. For example, "a1" gives
     * "/v1/assets/a1".
     */
    override val requestInfo: ApiRequest
        get() {
            return ApiRequest(
                httpMethod = HttpMethod.Get,
                teamScoped = true,
                path = "/v1/assets/${this.id}",
            )
        }

    override fun toString(): String = "GetById(id=$id)"
}
