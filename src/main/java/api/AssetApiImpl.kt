package api

import app.api.RequestProvider
import app.api.StatusRange
import app.network.api.ApiRequest
import asset.AssetId
import asset.request.UploadAssetParams
import asset.response.AssetContainerResponse
import asset.response.AssetEntity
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

/**
 * Private constructor; source and payload expose the client and base URL to Searcher.
 */
class AssetApiImpl private constructor(
    private val client: HttpClient, private val baseURL: String
) : Searcher {
    override val source get() = client
    override val payload get() = baseURL

    override suspend fun uploadAsset(params: UploadAssetParams): AssetEntity {
        val provider: RequestProvider = UploadAssetRequest(params)
        val apiRequest: ApiRequest = provider.request
        val response = source.request {
            url {
                protocol = apiRequest.protocol
                // The base URL is used only as the host, so it must carry no scheme or path; the
                // scheme comes from the request.
                host = payload
                // encodedPath takes the path as is, so it must already be percent-encoded.
                apiRequest.path?.let { encodedPath = it }
                for ((key, value) in apiRequest.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped endpoints get a placeholder team id
                if (apiRequest.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in apiRequest.headers) {
                // append keeps existing values, so a repeated key sends the header more than once.
                headers.append(key, value)
            }
            method = apiRequest.method
            // JSON content type is set even when there is no body.
            contentType(ContentType.Application.Json)
            apiRequest.body?.let { setBody(it) }
        }
        val status = response.status.value
        // Only statuses in StatusRange parse the body as an asset; everything else is thrown.
        if (status in StatusRange) {
            return response.body<AssetContainerResponse>().asset
        }
        throw when (status) {
            400 -> try {
                ApiException.ClientError.BadRequest(response.body<BadRequestResponse>().message)
            } catch (e: ye.e_2) {
                // The error body could not be read, so the message is left out
                ApiException.ClientError.BadRequest()
            }
            // The 429 body is read without a fallback, so a read failure here propagates instead
            // of this exception.
            429 -> TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> response.status.toHttpError()
        }
    }

    override suspend fun getAssetById(assetId: AssetId): AssetEntity {
        val provider: RequestProvider = GetAssetByIdRequest(assetId)
        val apiRequest: ApiRequest = provider.request
        // Same request building and error mapping as uploadAsset; only the request differs.
        val response = source.request {
            url {
                protocol = apiRequest.protocol
                host = payload
                apiRequest.path?.let { encodedPath = it }
                for ((key, value) in apiRequest.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped endpoints get a placeholder team id
                if (apiRequest.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in apiRequest.headers) {
                headers.append(key, value)
            }
            method = apiRequest.method
            contentType(ContentType.Application.Json)
            apiRequest.body?.let { setBody(it) }
        }
        val status = response.status.value
        if (status in StatusRange) {
            return response.body<AssetContainerResponse>().asset
        }
        throw when (status) {
            400 -> try {
                ApiException.ClientError.BadRequest(response.body<BadRequestResponse>().message)
            } catch (e: ye.e_2) {
                // The error body could not be read, so the message is left out
                ApiException.ClientError.BadRequest()
            }
            429 -> TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> response.status.toHttpError()
        }
    }
}
