/*
 * Sealed base for failures caused by user input, such as failed searches.
 */
package billing

sealed class UserInputException : DomainException()
