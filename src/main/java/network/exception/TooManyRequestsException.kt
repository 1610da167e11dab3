package network.exception

/**
 * Thrown by the API clients on a 429 response, carrying the decoded body.
 */
internal class TooManyRequestsException(
    val entity: TooManyRequestsEntity,
) : Throwable(entity.reason)
