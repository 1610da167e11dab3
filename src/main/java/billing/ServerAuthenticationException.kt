/*
 * Server failure with no data, so every occurrence is the same single object.
 */
package billing

data object ServerAuthenticationException : ServerException()
