/*
 * Executes the model-listing call with a Ktor client. It takes the ApiRequest built by GetModels
 * and copies its protocol, path, query parameters, headers, method and body onto a request
 * builder, with baseURL as host. It then sends the request and either parses the body on a success
 * status or throws a mapped exception. The client and host are exposed through source and payload.
 */
package api.model

import app.api.StatusRange
import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.entity.ModelsContainer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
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
 * baseURL is assigned as the host, so it must be a bare host name.
 */
internal class ModelsAPIImpl(
    private val client: HttpClient,
    private val baseURL: String
) : ModelsListApi {
    /**
     * Returns the injected client and host through the ResponseSource members; both are fixed for
     * the life of the instance.
     */
    override val source: HttpClient get() = client

    override val payload: String get() = baseURL

    override suspend fun getModels(
        privacy: Privacy,
        status: ModelStatus?,
        paginationToken: String?
    ): ModelsContainer {
        // A fresh GetModels is built for each call, so its derived query map matches exactly these
        // arguments.
        val requestInfo = GetModels(privacy, status, paginationToken).requestInfo
        val builder = HttpRequestBuilder()
        builder.url {
            protocol = requestInfo.protocol
            host = baseURL
            // encodedPath takes the path as already encoded, so the slashes in /v1/models are kept
            // as they are.
            requestInfo.path?.let { encodedPath = it }
            // Parameters are added through the outer builder, which writes to the same URL being
            // edited in this block.
            for ((key, value) in requestInfo.queryParams) {
                builder.parameter(key, value)
            }
            // Team-scoped requests carry a placeholder team id
            if (requestInfo.teamScoped) {
                builder.parameter("teamId", "UNKNOWN_TEAM_ID")
            }
        }
        for ((key, value) in requestInfo.httpHeaders) {
            builder.headers.append(key, value)
        }
        builder.method = requestInfo.httpMethod
        // The JSON content type is set on every request, whatever the method and whether or not a
        // body exists.
        builder.contentType(ContentType.Application.Json)
        requestInfo.httpBody?.let { builder.setBody(it) }
        val response = HttpStatement(builder, client).execute()

        // Holding the generic body call as a typed function fixes its target type to
        // ModelsContainer for the success path.
        val bodyParser: suspend (HttpResponse) -> ModelsContainer = HttpResponse::body
        val statusCode = response.status.value
        // Only codes inside StatusRange.successRange are parsed as a list; any other code falls
        // through to the error mapping.
        if (statusCode in StatusRange.successRange) {
            return bodyParser(response)
        }
        // Map error statuses to their exceptions
        throw when (statusCode) {
            // If reading the 400 body throws JsonConvertException, a BadRequest without a reason is
            // thrown instead.
            400 -> try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            // A 429 reads its body into TooManyRequestsEntity. Unlike the 400 case, a failure to
            // parse it is not caught here, and any other status becomes the error from
            // toHttpError.
            429 -> TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> response.status.toHttpError()
        }
    }
}
