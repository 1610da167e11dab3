/*
 * Limit exception that replaces Throwable's nullable message with the given non-null string.
 */
package billing

data class RateLimitReachedException(override val message: String) : LimitException()
