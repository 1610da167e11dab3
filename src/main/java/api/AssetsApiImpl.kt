package api

import app.data.request.QueryParam
import asset.response.AssetListContainerResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import app.api.StatusRange
import io.ktor.serialization.JsonConvertException

/**
 * Sends the asset requests built by the RequestProvider classes. Each request supplies the
 * protocol, path, method and body, while baseUrl is used only as the host.
 */
class AssetsApiImpl(
    private val client: HttpClient,
    private val baseUrl: String,
) : AssetBatchApi {
    override val source: HttpClient get() = client

    override val payload: String get() = baseUrl

    /**
     * Returns normally for any status in StatusRange.successRange. Every other status ends in a
     * thrown exception.
     */
    override suspend fun deleteAssets(ids: List<String>) {
        val request = DeleteAssetsRequest(ids)
        val httpClient = source
        val requestInfo = request.requestInfo
        val payload = this.payload
        val response = httpClient.request {
            url {
                protocol = requestInfo.protocol
                host = payload
                requestInfo.path?.let { encodedPath = it }
                requestInfo.queryParams.forEach { (key, value) -> parameter(key, value) }
                // Requests flagged this way always carry a team id parameter
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            // append adds to any existing values of the same header name instead of replacing
            // them.
            requestInfo.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
            method = requestInfo.httpMethod
            // This runs after the request's own headers, so any Content-Type in httpHeaders is
            // replaced by JSON.
            contentType(ContentType.Application.Json)
            // No body is sent when httpBody is null, as for the GET requests.
            requestInfo.httpBody?.let { setBody(it) }
        }
        val status = response.status.value
        if (status in StatusRange.successRange) {
            return
        }
        // Map error statuses to the matching exceptions
        when (status) {
            // If reading the 400 body as BadRequestResponse throws JsonConvertException, a
            // BadRequest without a reason is thrown instead.
            400 -> throw try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            // The 429 body is read as TooManyRequestsEntity. If that read fails, its exception
            // propagates in place of TooManyRequestsException.
            429 -> throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> throw response.status.toHttpError()
        }
    }

    /**
     * This uses the same request and error flow as deleteAssets. On success the body is
     * decoded into AssetListContainerResponse.
     */
    override suspend fun createAssets(parameters: Map<QueryParam, String>): AssetListContainerResponse {
        val request = GetAssetListRequest(parameters)
        val httpClient = source
        val requestInfo = request.requestInfo
        val payload = this.payload
        val response = httpClient.request {
            url {
                protocol = requestInfo.protocol
                host = payload
                requestInfo.path?.let { encodedPath = it }
                requestInfo.queryParams.forEach { (key, value) -> parameter(key, value) }
                // Requests flagged this way always carry a team id parameter
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            requestInfo.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            requestInfo.httpBody?.let { setBody(it) }
        }
        val status = response.status.value
        if (status in StatusRange.successRange) {
            return response.body()
        }
        // Map error statuses to the matching exceptions
        when (status) {
            400 -> throw try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            429 -> throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> throw response.status.toHttpError()
        }
    }
}
