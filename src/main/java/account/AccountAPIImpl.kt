/*
 * Performs the current-user account calls over a Ktor HttpClient. Each method reads an ApiRequest
 * description from a request object and copies its protocol, path, query parameters, headers,
 * method and optional body into a JSON request against the configured host. It then maps the
 * status: success returns the parsed user or nothing, 400 and 429 throw errors built from the
 * response body, and other statuses throw the mapped HTTP error. get and delete differ only in the
 * request object used and in what success returns.
 */
package account

import app.api.StatusRange
import app.user.UserContainer
import app.user.UserEntity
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

class AccountAPIImpl(
    private val client: HttpClient,
    private val baseURL: String,
) : AccountAPI {
    /**
     * Hands the injected client and host to ResponseSource.
     */
    override val source: HttpClient get() = client

    override val payload: String get() = baseURL

    override suspend fun get(): UserEntity {
        // requestInfo is a getter, so this is a new ApiRequest on each call.
        val request = CurrentUserRequestWithoutClient.requestInfo
        val response = client.request {
            url {
                protocol = request.protocol
                // baseURL is set as the host only, because protocol and path come from the
                // request, so it must carry no scheme or path.
                host = baseURL
                request.path?.let { path -> encodedPath = path }
                request.queryParams.forEach { (key, value) -> parameter(key, value) }
                // Team-scoped requests get a fixed teamId query parameter.
                if (request.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            request.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
            method = request.httpMethod
            // JSON content type is set even when no body is attached.
            contentType(ContentType.Application.Json)
            request.httpBody?.let { setBody(it) }
        }
        // Success unwraps the user from its UserContainer body.
        return when (response.status.value) {
            in StatusRange.successRange -> response.body<UserContainer>().user
            // An unreadable error body still yields a bad-request error, just without a reason
            400 -> throw try {
                ApiException.HttpError.BadRequest(
                    reason = response.body<BadRequestResponse>().reason,
                )
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            // Rate-limit details parsed from the body travel inside the exception.
            429 -> throw TooManyRequestsException(
                response.body<TooManyRequestsEntity>(),
            )
            else -> throw response.status.toHttpError()
        }
    }

    override suspend fun delete() {
        // Same request building as get, but with the DELETE description.
        val request = CurrentUserRequest.requestInfo
        val response = client.request {
            url {
                protocol = request.protocol
                host = baseURL
                request.path?.let { path -> encodedPath = path }
                request.queryParams.forEach { (key, value) -> parameter(key, value) }
                if (request.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            request.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
            method = request.httpMethod
            contentType(ContentType.Application.Json)
            request.httpBody?.let { setBody(it) }
        }
        // Success returns without reading the body.
        when (response.status.value) {
            in StatusRange.successRange -> return
            // An unreadable error body still yields a bad-request error, just without a reason
            400 -> throw try {
                ApiException.HttpError.BadRequest(
                    reason = response.body<BadRequestResponse>().reason,
                )
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            429 -> throw TooManyRequestsException(
                response.body<TooManyRequestsEntity>(),
            )
            else -> throw response.status.toHttpError()
        }
    }
}
