/*
 * User-input failure for search, holding a required, non-null reason string.
 */
package billing

data class SearchFailedOnUserInputException(val reason: String) : UserInputException()
