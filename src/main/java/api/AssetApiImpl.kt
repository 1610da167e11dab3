/*
 * Sends asset calls through a Ktor HttpClient and turns each reply into an AssetEntity or a thrown
 * exception. Both search and suggest get an ApiRequest from a RequestProvider and copy its
 * protocol, path, query parameters, headers, method and optional body onto one call, marked as
 * JSON. A status in StatusRange.successRange is read as AssetContainerResponse and its asset is
 * returned. A 400 or 429 becomes its own exception, and any other status goes through toHttpError.
 * The two methods differ only in which provider builds the request.
 */
package api

import app.api.RequestProvider
import app.api.StatusRange
import app.network.api.ApiRequest
import app.data.request.PostAssetRequest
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
import io.ktor.serialization.JsonConvertException

/**
 * Source and payload expose the client and base URL to Searcher.
 */
class AssetApiImpl(
    private val client: HttpClient, private val baseURL: String
) : Searcher {
    override val source get() = client
    override val payload get() = baseURL

    override suspend fun search(request: PostAssetRequest): AssetEntity {
        val provider: RequestProvider = UploadAssetRequest(request)
        val apiRequest: ApiRequest = provider.requestInfo
        // baseURL is used as the bare host, while the scheme comes from apiRequest.protocol and
        // the path from apiRequest.path, so baseURL must be a host name without scheme or path.
        val response = source.request {
            url {
                protocol = apiRequest.protocol
                host = payload
                // The path is set as already encoded, so it is not escaped again; a null path
                // leaves the builder's default path in place.
                apiRequest.path?.let { encodedPath = it }
                for ((key, value) in apiRequest.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped endpoints get a placeholder team id
                if (apiRequest.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in apiRequest.httpHeaders) {
                headers.append(key, value)
            }
            method = apiRequest.httpMethod
            // This runs after the header loop, so it replaces any Content-Type taken from
            // httpHeaders.
            contentType(ContentType.Application.Json)
            apiRequest.httpBody?.let { setBody(it) }
        }
        val status = response.status.value
        // Only statuses inside the success range have their body decoded as an asset; every other
        // status is turned into an exception below.
        if (status in StatusRange.successRange) {
            return response.body<AssetContainerResponse>().asset
        }
        throw when (status) {
            400 -> try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                // The error body could not be read, so the message is left out
                ApiException.HttpError.BadRequest()
            }
            // A 429 reply's body is decoded as TooManyRequestsEntity and carried inside the
            // exception.
            429 -> TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> response.status.toHttpError()
        }
    }

    override suspend fun suggest(query: String): AssetEntity {
        // The query string is handed to GetAssetByIdRequest, and from here on the steps match
        // search.
        val provider: RequestProvider = GetAssetByIdRequest(query)
        val apiRequest: ApiRequest = provider.requestInfo
        val response = source.request {
            url {
                protocol = apiRequest.protocol
                host = payload
                apiRequest.path?.let { encodedPath = it }
                for ((key, value) in apiRequest.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped endpoints get a placeholder team id
                if (apiRequest.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in apiRequest.httpHeaders) {
                headers.append(key, value)
            }
            method = apiRequest.httpMethod
            contentType(ContentType.Application.Json)
            apiRequest.httpBody?.let { setBody(it) }
        }
        val status = response.status.value
        if (status in StatusRange.successRange) {
            return response.body<AssetContainerResponse>().asset
        }
        throw when (status) {
            400 -> try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                // The error body could not be read, so the message is left out
                ApiException.HttpError.BadRequest()
            }
            429 -> TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> response.status.toHttpError()
        }
    }
}
