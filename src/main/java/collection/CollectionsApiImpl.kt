/*
 * Fetches one page of collections over Ktor. getCollections turns a GetCollections request
 * description into an HTTP call against the stored base URL, then either decodes the body as
 * GetCollectionsResponse or throws an error chosen by status code. Instances come only from
 * create, because the constructor is private.
 */
package collection

import app.api.StatusRange
import app.data.collection.GetCollectionsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import io.ktor.serialization.JsonConvertException

class CollectionsApiImpl private constructor(
    private val client: HttpClient,
    private val baseURL: String
) : GetCollectionsApi {
    /**
     * source and payload expose the client and base URL as ResponseSource requires, and
     * getCollections reads both through these getters.
     */
    override val source: HttpClient get() = client

    override val payload: String get() = baseURL

    override suspend fun getCollections(nextPaginationToken: String?): GetCollectionsResponse {
        val apiRequest = GetCollections(nextPaginationToken).requestInfo

        return source.request {
            url {
                protocol = apiRequest.protocol
                // payload becomes the host alone; the scheme comes from apiRequest.protocol and
                // the path from apiRequest.path.
                host = payload
                apiRequest.path?.let { path(it) }
                apiRequest.queryParams.forEach { (k, v) -> parameter(k, v) }
                // GetCollections always marks itself team-scoped, so this fixed teamId query
                // parameter is sent on every call.
                if (apiRequest.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            apiRequest.httpMethod.let { method = it }
            apiRequest.httpHeaders.forEach { (k, v) -> headers.append(k, v) }
            // The JSON content type is set on every request, even a GET that carries no body.
            contentType(ContentType.Application.Json)
            apiRequest.httpBody?.let { setBody(body = it) }
        }
            .run {
                // bodyReader fixes the decode target, so a success response is read as
                // GetCollectionsResponse.
                val bodyReader: suspend (HttpResponse) -> GetCollectionsResponse = HttpResponse::body
                // Any status in StatusRange.successRange counts as success; every other status
                // ends in a thrown exception below, never a returned value.
                if (status.value in StatusRange.successRange) {
                    bodyReader(this)
                } else when (status.value) {
                    // An unreadable error body still yields a bad request, just without a reason
                    400 -> throw try {
                        ApiException.HttpError.BadRequest(body<BadRequestResponse>().reason)
                    } catch (e: JsonConvertException) {
                        ApiException.HttpError.BadRequest()
                    }

                    // The 429 body is decoded into the exception; unlike the 400 case, a decoding
                    // failure here is not caught.
                    429 -> throw TooManyRequestsException(body<TooManyRequestsEntity>())
                    else -> throw status.toHttpError()
                }
            }
    }

    companion object {
        /**
         * This is the only way to build an instance; client and baseUrl are stored as given.
         */
        fun create(client: HttpClient, baseUrl: String): CollectionsApiImpl {
            return CollectionsApiImpl(client, baseUrl)
        }
    }
}
