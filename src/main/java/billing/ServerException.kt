/*
 * Server errors extend Throwable directly, so they sit outside the DomainException hierarchy.
 */
package billing

sealed class ServerException : Throwable()
