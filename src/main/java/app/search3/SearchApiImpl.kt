/*
 * Performs a search over HTTP with Ktor. SearchFor turns the body and page parameters into an
 * ApiRequest. Its protocol, path, query, headers, method and body are copied into a request
 * builder, and the base URL supplies the host. The request runs on the injected client, and the
 * status code decides between decoding a PostSearchResponse and throwing a typed exception.
 */
package app.search3

import app.api.RequestProvider
import app.api.StatusRange
import app.network.api.ApiRequest
import app.search5.PageParam
import app.search5.PostSearchRequest
import app.search5.PostSearchResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import io.ktor.serialization.JsonConvertException

public class SearchApiImpl(
  private val client: HttpClient,
  private val baseURL: String,
) : SearchApi {
  /**
   * Both ResponseSource members expose constructor values: the client as source and the base URL
   * as payload.
   */
  override val source: HttpClient
    get() = client

  override val payload: String
    get() = baseURL

  override suspend fun search(body: PostSearchRequest, parameters: Map<PageParam, String>):
      PostSearchResponse {
    val apiRequest: RequestProvider = SearchFor(body, parameters)
    val request: ApiRequest = apiRequest.requestInfo
    val httpRequest = io.ktor.client.request.HttpRequestBuilder().apply {
      url {
        protocol = request.protocol
        // The base URL fills only the host; scheme and path come from the ApiRequest.
        host = payload
        request.path?.let { encodedPath = it }
      }
      for ((key, value) in request.queryParams) {
        parameter(key, value)
      }
      // SearchFor always marks its request team-scoped, so searches carry a teamId parameter.
      if (request.teamScoped) {
        parameter("teamId", "UNKNOWN_TEAM_ID")
      }
      for ((key, value) in request.httpHeaders) {
        headers.append(key, value)
      }
      method = request.httpMethod
      contentType(ContentType.Application.Json)
      request.httpBody?.let {
        setBody(it)
      }
    }
    val response = io.ktor.client.statement.HttpStatement(httpRequest, source).execute()
    // Statuses in the success range decode the body; 400 and 429 throw exceptions carrying the
    // decoded error body, and any other status throws its mapped HTTP error.
    return when (response.status.value) {
      in StatusRange.successRange -> response.body<PostSearchResponse>()
      HttpStatusCode.BadRequest.value -> {
        // Falls back to the default reason when the error body can't be read
        val error = try {
          ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
        } catch (e: JsonConvertException) {
          ApiException.HttpError.BadRequest()
        }

        throw error
      }
      HttpStatusCode.TooManyRequests.value -> throw TooManyRequestsException(
        response.body<TooManyRequestsEntity>(),
      )
      else -> throw response.status.toHttpError()
    }
  }
}
