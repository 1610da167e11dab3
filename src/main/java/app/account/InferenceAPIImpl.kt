/*
 * Calls the inference HTTP API through a Ktor client. Each method takes the ApiRequest from a
 * RequestProvider, builds an HttpRequestBuilder aimed at the configured host, executes it, and
 * maps the status. A success status decodes an InferenceContainer, 400 and 429 decode error bodies
 * into specific exceptions, and any other status becomes a generic HTTP error. The two methods
 * repeat the same steps and differ only in the provider and the success reader.
 */
package app.account

import app.api.StatusRange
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
import inference.InferenceContainer
import inference.InferenceParametersContainerEntity
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import io.ktor.serialization.JsonConvertException

class InferenceAPIImpl(
    private val client: HttpClient,
    private val baseUrl: String,
) : AccountRepository {

    override val source: HttpClient
        get() = client

    /**
     * The base URL is assigned to the URL's host, while protocol and path come from each
     * ApiRequest.
     */
    override val payload: String
        get() = baseUrl

    /**
     * Fetches one existing inference by model id and inference id and returns it decoded; every
     * non-success outcome surfaces as a thrown exception rather than a null result.
     */
    override suspend fun requestToken(modelId: String, inferenceId: String): InferenceContainer {
        val apiRequest = GetInference(modelId, inferenceId).requestInfo
        val url = payload
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url {
            protocol = apiRequest.protocol
            host = url
            val path = apiRequest.path
            if (path != null) {
                encodedPath = path
            }
            // Query parameters are added through the outer builder, which writes into the same URL
            // being configured in this block.
            for ((key, value) in apiRequest.queryParams) {
                requestBuilder.parameter(key, value)
            }
            // Every team-scoped request receives a teamId query parameter holding this fixed
            // literal value.
            if (apiRequest.teamScoped) {
                requestBuilder.parameter("teamId", "UNKNOWN_TEAM_ID")
            }
        }
        for ((key, value) in apiRequest.httpHeaders) {
            requestBuilder.headers.append(key, value)
        }
        requestBuilder.method = apiRequest.httpMethod
        // The JSON content type is set on every request, whether or not a body is attached below.
        requestBuilder.contentType(ContentType.Application.Json)
        val httpBody = apiRequest.httpBody
        if (httpBody != null) {
            requestBuilder.setBody(httpBody)
        }
        val response: HttpResponse = HttpStatement(requestBuilder, source).execute()
        val statusCode = response.status.value
        val range = StatusRange.successRange
        // Only statuses inside StatusRange.successRange reach the success reader; every other code
        // ends in an exception below.
        if (statusCode in range) {
            return GetInferenceBodyReader.body(response)
        }
        // Dispatch order: 400 goes to the bad-request branch, 429 to the rate-limit branch, and
        // any other non-success code to toHttpError.
        if (statusCode != 400) {
            if (statusCode != 429) {
                throw response.status.toHttpError()
            }
            // A 429 body is decoded into TooManyRequestsEntity so the thrown exception carries the
            // server's details; if that decoding fails, its error propagates instead.
            val entity = response.body<TooManyRequestsEntity>()
            throw TooManyRequestsException(entity)
        }
        // If decoding fails with JsonConvertException, BadRequest is thrown without a reason, so a
        // malformed 400 body still maps to the same exception type.
        val badRequest = try {
            response.body<BadRequestResponse>()
        } catch (e: JsonConvertException) {
            throw ApiException.HttpError.BadRequest()
        }
        throw ApiException.HttpError.BadRequest(badRequest.reason)
    }

    /**
     * Same flow as requestToken; only the request description and the success reader differ.
     */
    override suspend fun updateSettings(
        modelId: String,
        body: InferenceParametersContainerEntity
    ): InferenceContainer {
        // GenerateInference makes this a team-scoped POST to the model's inferences path, with the
        // parameter container as its body.
        val requestProvider = GenerateInference(modelId, body)
        val apiRequest = requestProvider.requestInfo
        val url = payload
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url {
            protocol = apiRequest.protocol
            host = url
            val path = apiRequest.path
            if (path != null) {
                encodedPath = path
            }
            for ((key, value) in apiRequest.queryParams) {
                requestBuilder.parameter(key, value)
            }
            if (apiRequest.teamScoped) {
                requestBuilder.parameter("teamId", "UNKNOWN_TEAM_ID")
            }
        }
        for ((key, value) in apiRequest.httpHeaders) {
            requestBuilder.headers.append(key, value)
        }
        requestBuilder.method = apiRequest.httpMethod
        requestBuilder.contentType(ContentType.Application.Json)
        val httpBody = apiRequest.httpBody
        if (httpBody != null) {
            requestBuilder.setBody(httpBody)
        }
        val response: HttpResponse = HttpStatement(requestBuilder, source).execute()
        val statusCode = response.status.value
        val range = StatusRange.successRange
        if (statusCode in range) {
            return GenerateInferenceBodyReader.body(response)
        }
        if (statusCode != 400) {
            if (statusCode != 429) {
                throw response.status.toHttpError()
            }
            val entity = response.body<TooManyRequestsEntity>()
            throw TooManyRequestsException(entity)
        }
        val badRequest = try {
            response.body<BadRequestResponse>()
        } catch (e: JsonConvertException) {
            throw ApiException.HttpError.BadRequest()
        }
        throw ApiException.HttpError.BadRequest(badRequest.reason)
    }

    /**
     * Both readers decode the success body as InferenceContainer in the same way; one object
     * serves each operation.
     */
    object GenerateInferenceBodyReader {
        suspend fun body(response: HttpResponse): InferenceContainer {
            return response.body<InferenceContainer>()
        }
    }

    object GetInferenceBodyReader {
        suspend fun body(response: HttpResponse): InferenceContainer {
            return response.body<InferenceContainer>()
        }
    }
}
