/*
 * Sealed root of the domain errors: change failures, limit exceptions and user-input exceptions.
 */
package billing

sealed class DomainException : Throwable()
