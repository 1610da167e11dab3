/*
 * Fetches one page of model classes for a category and turns the HTTP result into a
 * ModelClassesContainer or an exception. GetClassesRequest supplies the protocol, path, query
 * parameters, headers, method and optional body, which are copied into a Ktor request whose host
 * is baseURL. Team-scoped requests get an extra teamId parameter. Statuses are tested in order:
 * success range, 400, 429, then any other status.
 */
package api.request

import app.api.StatusRange
import app.data.category.ModelClassesContainer
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.http.encodedPath
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError

internal class ClassesApiImpl(
    private val client: HttpClient,
    private val baseURL: String,
) : ClassesApi {
    override val source: HttpClient get() = client

    override val payload: String get() = baseURL

    override suspend fun getClasses(category: String, paginationToken: String?): ModelClassesContainer {
        // The lambda is inlined, so the return in the success branch leaves getClasses; no path
        // falls through the when.
        with(GetClassesRequest(category, paginationToken).requestInfo) {
            val response: HttpResponse =
                client.request {
                    url {
                        protocol = this@with.protocol
                        host = baseURL
                        this@with.path?.let { encodedPath = it }
                        this@with.queryParams.forEach { (key, value) ->
                            parameter(key, value)
                        }

                        // teamScoped comes from the request info; when it is true, the placeholder
                        // team id is appended after the request's own parameters.
                        if (this@with.teamScoped) {
                            parameter("teamId", TEAM_ID)
                        }
                    }
                    headers {
                        this@with.httpHeaders.forEach { (key, value) -> append(key, value) }
                    }
                    method = this@with.httpMethod
                    accept(ContentType.Application.Json)

                    // setBody sends OutgoingContent as built with no type info; any other body
                    // is tagged as Any for the client's serializer.
                    this@with.httpBody?.let { setBody(it) }
                }

            when {
                // Membership in the success range is tested on the numeric code, before the
                // specific error statuses.
                response.status.value in StatusRange.successRange -> {
                    return response.body<ModelClassesContainer>()
                }
                response.status == HttpStatusCode.BadRequest -> {
                    try {
                        val body = response.body<BadRequestResponse>()
                        throw ApiException.HttpError.BadRequest(body.reason)
                    } catch (ex: NoTransformationFoundException) {
                        throw ApiException.HttpError.BadRequest()
                    }
                }
                response.status == HttpStatusCode.TooManyRequests -> {
                    // If a 429 body fails to decode, that failure propagates instead of
                    // TooManyRequestsException.
                    throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
                }
                else -> {
                    throw response.status.toHttpError()
                }
            }
        }
    }

    companion object Companion {
        /** Placeholder team id sent as a query parameter on team-scoped requests. */
        private const val TEAM_ID = "UNKNOWN_TEAM_ID"
    }
}
