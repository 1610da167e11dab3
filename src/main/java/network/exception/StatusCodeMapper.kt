/*
 * Maps a Ktor status code to an HttpError case by its numeric value.
 */
package network.exception

import io.ktor.http.HttpStatusCode

internal fun HttpStatusCode.toHttpError(): ApiException {
    // Comparing numbers ignores the description text, and codes with no branch here, such as 400
    // or 429, become Unhandled carrying this status.
    return when (value) {
        HttpStatusCode.Unauthorized.value -> ApiException.HttpError.Unauthorized
        HttpStatusCode.Forbidden.value -> ApiException.HttpError.Forbidden
        HttpStatusCode.NotFound.value -> ApiException.HttpError.NotFound
        HttpStatusCode.InternalServerError.value -> ApiException.HttpError.ServerError
        HttpStatusCode.ServiceUnavailable.value -> ApiException.HttpError.ServiceUnavailable
        else -> ApiException.HttpError.Unhandled(this)
    }
}
