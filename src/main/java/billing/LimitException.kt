/*
 * Sealed base for plan-limit and rate-limit exceptions, so handlers can match both under one type.
 */
package billing

sealed class LimitException : DomainException()
