package network.exception

/**
 * Thrown for a 429 reply; carries the decoded body until unwrapTooManyRequests turns it into a
 * plan or rate limit exception.
 */
internal class TooManyRequestsException(
    val entity: TooManyRequestsEntity
) : Exception(entity.reason)
