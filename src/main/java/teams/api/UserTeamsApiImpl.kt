/*
 * Fetches teams over HTTP. getTeams reads the request settings from TeamsRequestConfig and builds
 * a Ktor request with the injected client, using the base URL as the host. It then maps the status
 * code either to the decoded teams or to a thrown exception. Successful statuses are those in
 * StatusRange.successRange, 400 and 429 get their own exceptions, and every other status goes
 * through toHttpError.
 */
package teams.api

import app.api.StatusRange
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
import teams.entity.Team
import teams.entity.UserTeamsContainer
import io.ktor.serialization.JsonConvertException

class UserTeamsApiImpl(
    private val client: HttpClient,
    private val baseURL: String,
) : UserTeamsApi {

    override val source: HttpClient
        get() = client

    override val payload: String
        get() = baseURL

    override suspend fun getTeams(): List<Team> {
        val request = TeamsRequestConfig.requestInfo
        val response = source.request {
            url {
                protocol = request.protocol
                // The payload is used only as the host, while the scheme and path come from the
                // request config.
                host = payload
                request.path?.let { encodedPath = it }
                request.queryParams.forEach { (key, value) -> parameter(key, value) }
                // Team-scoped endpoints get a placeholder team id
                if (request.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            request.httpHeaders.forEach { (key, value) -> headers.append(key, value) }
            method = request.httpMethod
            contentType(ContentType.Application.Json)
            // A body is set only when the config has one, but the JSON content type is always set.
            request.httpBody?.let { setBody(it) }
        }

        val status = response.status.value
        if (status in StatusRange.successRange) {
            return response.body<UserTeamsContainer>().teams
        }
        when (status) {
            // An unreadable error body still yields a bad-request error, just without a message
            400 -> throw try {
                ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            // The 429 body is decoded with no fallback, so a decoding failure propagates instead
            // of TooManyRequestsException.
            429 -> throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            else -> throw response.status.toHttpError()
        }
    }
}
