package app.account

import app.api.StatusRange
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfo
import inference.InferenceContainer
import inference.InferenceParametersContainerEntity
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError

/**
 * Repository that sends each request with the client in source against the base URL in payload.
 */
class InferenceAPIImpl private constructor(
    private val client: HttpClient,
    private val baseUrl: String,
) : AccountRepository {

    override val source: HttpClient
        get() = client

    override val payload: String
        get() = baseUrl

    override suspend fun getInference(modelId: String, inferenceId: String): InferenceContainer {
        val apiRequest = GetInference(modelId, inferenceId).requestInfo
        val url = payload
        val requestBuilder = qe.c_2()
        requestBuilder.q {
            y(apiRequest.protocol)
            w(url)
            val path = apiRequest.path
            if (path != null) {
                ue.j0_2.i(this, path)
            }
            for ((key, value) in apiRequest.queryParams) {
                qe.j_2.b(requestBuilder, key, value)
            }
            // Team-scoped requests get a teamId query parameter whose value is the literal
            // "UNKNOWN_TEAM_ID".
            if (apiRequest.teamScoped) {
                qe.j_2.b(requestBuilder, "teamId", "UNKNOWN_TEAM_ID")
            }
        }
        for ((key, value) in apiRequest.httpHeaders) {
            requestBuilder.a().i(key, value)
        }
        requestBuilder.n(apiRequest.httpMethod)
        ue.u_2.e(requestBuilder, ue.c_2.a_2.a.a())
        val httpBody = apiRequest.httpBody
        if (httpBody != null) {
            if (httpBody is we.d_2) {
                requestBuilder.j(httpBody)
                requestBuilder.k(null)
            } else {
                requestBuilder.j(httpBody)
                requestBuilder.k(typeInfo<Any>())
            }
        }
        // Runs the fully built request on the client from source; the status is checked only after
        // this returns.
        val response: HttpResponse = HttpStatement(requestBuilder, source).execute()
        val statusCode = response.status.value
        val range = StatusRange.successRange
        if (statusCode in range) {
            return GetInferenceBodyReader.body(response)
        }
        // Status handling order: 2xx decodes the body, 429 throws TooManyRequestsException built
        // from its decoded body, 400 is handled below, and any other status goes through
        // toHttpError.
        if (statusCode != 400) {
            if (statusCode != 429) {
                throw toHttpError(response.status)
            }
            val entity = response.body<TooManyRequestsEntity>()
            throw TooManyRequestsException(entity)
        }
        // A 400 body that fails to decode as BadRequestResponse still surfaces as BadRequest, just
        // without a reason.
        val badRequest = try {
            response.body<BadRequestResponse>()
        } catch (e: ye.e_2) {
            throw ApiException.HttpError.BadRequest()
        }
        throw ApiException.HttpError.BadRequest(badRequest.reason)
    }

    /**
     * Same flow as getInference; only the request description and the success reader differ.
     */
    override suspend fun generateInference(
        modelId: String,
        body: InferenceParametersContainerEntity
    ): InferenceContainer {
        val requestProvider = GenerateInference(modelId, body)
        val apiRequest = requestProvider.requestInfo
        val url = payload
        val requestBuilder = qe.c_2()
        requestBuilder.q {
            y(apiRequest.protocol)
            w(url)
            val path = apiRequest.path
            if (path != null) {
                ue.j0_2.i(this, path)
            }
            for ((key, value) in apiRequest.queryParams) {
                qe.j_2.b(requestBuilder, key, value)
            }
            if (apiRequest.teamScoped) {
                qe.j_2.b(requestBuilder, "teamId", "UNKNOWN_TEAM_ID")
            }
        }
        for ((key, value) in apiRequest.httpHeaders) {
            requestBuilder.a().i(key, value)
        }
        requestBuilder.n(apiRequest.httpMethod)
        ue.u_2.e(requestBuilder, ue.c_2.a_2.a.a())
        val httpBody = apiRequest.httpBody
        if (httpBody != null) {
            if (httpBody is we.d_2) {
                requestBuilder.j(httpBody)
                requestBuilder.k(null)
            } else {
                requestBuilder.j(httpBody)
                requestBuilder.k(typeInfo<Any>())
            }
        }
        val response: HttpResponse = HttpStatement(requestBuilder, source).execute()
        val statusCode = response.status.value
        val range = StatusRange.successRange
        if (statusCode in range) {
            return GenerateInferenceBodyReader.body(response)
        }
        // A 429 whose body does not decode as TooManyRequestsEntity throws from body() instead of
        // TooManyRequestsException.
        if (statusCode != 400) {
            if (statusCode != 429) {
                throw toHttpError(response.status)
            }
            val entity = response.body<TooManyRequestsEntity>()
            throw TooManyRequestsException(entity)
        }
        val badRequest = try {
            response.body<BadRequestResponse>()
        } catch (e: ye.e_2) {
            throw ApiException.HttpError.BadRequest()
        }
        throw ApiException.HttpError.BadRequest(badRequest.reason)
    }

    /**
     * Both readers decode InferenceContainer; each endpoint keeps its own reader.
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
