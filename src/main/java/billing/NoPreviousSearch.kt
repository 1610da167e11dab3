package billing

/**
 * A next page was asked for before any search returned results.
 */
data object NoPreviousSearch : DomainException()
