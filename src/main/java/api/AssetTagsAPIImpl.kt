/*
 * Sends tag changes for one asset as a Ktor HTTP request and returns the parsed result as a cold
 * Flow. Each public method builds a PutAssetTagsRequest whose body holds only the tags it changes,
 * then passes it to executeAsFlow. That method builds the URL, headers and JSON body from the
 * request's requestInfo, then either emits the response once or throws an exception chosen by
 * status code. Nothing is sent until the returned flow is collected, and each collection sends a
 * new request.
 */
package api

import app.api.RequestProvider
import app.api.ResponseSource
import app.api.StatusRange
import app.data.request.PutAssetsTagsByAssetIdRequest
import asset.response.PutAssetsTagsByAssetIdResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError

internal class AssetTagsAPIImpl(
    client: HttpClient,
    baseURL: String,
) : AssetListApi {
    override val source: HttpClient = client

    override val payload: String = baseURL

    /**
     * Adds one tag and deletes one in a single request, and the flow emits a single tag string.
     */
    override suspend fun updateTag(id: String, add: String, delete: String): Flow<String> {
        val request =
            PutAssetTagsRequest(
                body =
                    PutAssetsTagsByAssetIdRequest(
                        add = listOf(add),
                        delete = listOf(delete)
                    ),
                id = id
            )
        // When the response lists no added tags, the requested tag is emitted; any further added
        // tags are dropped.
        return executeAsFlow(request).map { it.added.firstOrNull() ?: add }
    }

    override suspend fun addTag(id: String, add: String): Flow<List<String>> {
        val request =
            PutAssetTagsRequest(
                body =
                    PutAssetsTagsByAssetIdRequest(
                        add = listOf(add)
                    ),
                id = id
            )
        // Emits the added list exactly as the response reports it, which may differ from the
        // single requested tag.
        return executeAsFlow(request).map { it.added }
    }

    override suspend fun removeTag(id: String, delete: String): Flow<List<String>> {
        val request =
            PutAssetTagsRequest(
                body =
                    PutAssetsTagsByAssetIdRequest(
                        delete = listOf(delete)
                    ),
                id = id
            )
        // Emits the deleted list from the response, not the tag that was passed in.
        return executeAsFlow(request).map { it.deleted }
    }

    private fun ResponseSource<*>.executeAsFlow(
        request: RequestProvider,
    ): Flow<PutAssetsTagsByAssetIdResponse> =
        flow {
            val client = source
            val httpRequest = request.requestInfo
            val baseUrl = payload
            val response =
                client.request {
                    url {
                        protocol = httpRequest.protocol
                        // The whole base URL string becomes the host, so it must be a bare host
                        // name with no scheme or path; the scheme comes from the request's
                        // protocol.
                        host = baseUrl
                        // When the path is null, the URL keeps its default path.
                        httpRequest.path?.let { encodedPath = it }
                        httpRequest.queryParams.forEach { (key, value) -> parameter(key, value) }
                        if (httpRequest.teamScoped) {
                            // Team-scoped requests get an extra teamId query parameter with a
                            // fixed literal value.
                            parameter("teamId", "UNKNOWN_TEAM_ID")
                        }
                    }
                    // Headers are appended, so a repeated key keeps every value.
                    httpRequest.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
                    method = httpRequest.httpMethod
                    // The JSON content type is set even when there is no body.
                    contentType(ContentType.Application.Json)
                    httpRequest.httpBody?.let { setBody(it) }
                }
            when (response.status.value) {
                in StatusRange.successRange -> emit(response.body())
                400 -> {
                    // An unreadable error body still yields a bad request error, just without a reason
                    val exception =
                        try {
                            val error = response.body<BadRequestResponse>()
                            ApiException.HttpError.BadRequest(error.reason)
                        } catch (e: JsonConvertException) {
                            ApiException.HttpError.BadRequest()
                        }
                    throw exception
                }
                // Unlike the 400 case, a 429 body that cannot be parsed throws the conversion
                // error instead of falling back.
                429 -> throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
                else -> throw response.status.toHttpError()
            }
        }
}
