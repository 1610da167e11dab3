/*
 * Defines the sealed error types for API calls, so callers can handle each HTTP failure
 * exhaustively with a when expression.
 */
package network.exception

import io.ktor.http.HttpStatusCode

sealed class ApiException : Throwable() {
    sealed class HttpError : ApiException() {
        data class BadRequest(
            val reason: String? = null
        ) : HttpError()

        data object Unauthorized : HttpError()
        data object Forbidden : HttpError()
        data object NotFound : HttpError()
        data object ServerError : HttpError()
        data object ServiceUnavailable : HttpError()

        /**
         * Carries any status that has no case of its own.
         */
        data class Unhandled(val statusCode: HttpStatusCode) : HttpError()
    }
}
