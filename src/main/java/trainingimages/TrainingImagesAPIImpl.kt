/*
 * Sends a training-image upload and turns the HTTP response into either a decoded container or a
 * thrown error. uploadTrainingImages takes the method, path, body and flags from
 * PostTrainingImage, and the client and host from the source and payload properties. Statuses in
 * the success range decode the body. A 400 or 429 throws a specific exception built from its error
 * body, and any other status throws the generic error from toHttpError.
 */
package trainingimages

import app.api.StatusRange
import app.training3.TrainingImageContainer
import app.training3.UploadTrainingImagesEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.serialization.JsonConvertException
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError

internal class TrainingImagesAPIImpl(
    private val client: HttpClient,
    private val baseURL: String
) : TrainingImagesAPI {
    override val source: HttpClient get() = client

    override val payload: String get() = baseURL

    override suspend fun uploadTrainingImages(
        modelId: String,
        body: UploadTrainingImagesEntity
    ): TrainingImageContainer {
        val provider = PostTrainingImage(modelId = modelId, body = body)
        val httpClient = source
        val requestInfo = provider.requestInfo
        val baseUrl = payload
        val response = httpClient.request {
            url {
                protocol = requestInfo.protocol
                // The constructor's base URL is set as the host, so it should hold only a host
                // name, because the scheme comes from requestInfo.protocol.
                host = baseUrl
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped requests, which include every upload built here, get a teamId query
                // parameter with a fixed value.
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            // The body is attached only when present, but the JSON content type is set either way.
            requestInfo.httpBody?.let { setBody(it) }
        }
        // Only statuses in StatusRange.successRange decode a container; everything else ends in a
        // throw.
        return when (response.status.value) {
            in StatusRange.successRange -> {
                response.body<TrainingImageContainer>()
            }

            HttpStatusCode.BadRequest.value -> {
                // Falls back to a reason-less error when the error body cannot be parsed
                throw try {
                    ApiException.HttpError.BadRequest(
                        response.body<BadRequestResponse>().reason
                    )
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }
            }

            HttpStatusCode.TooManyRequests.value -> {
                val body = response.body<TooManyRequestsEntity>()
                // Unlike the 400 case, a 429 body that fails to parse is not caught here, so the
                // decode error propagates instead.
                throw TooManyRequestsException(body)
            }

            else -> {
                throw response.status.toHttpError()
            }
        }
    }

}
