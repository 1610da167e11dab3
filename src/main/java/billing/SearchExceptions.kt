package billing

/**
 * The search request failed for a reason the user cannot fix.
 */
data object GenericSearchFailure : DomainException()

/**
 * The next page was asked for before any search returned results.
 */
data object NoPreviousSearch : DomainException()

/**
 * The search returned no results.
 */
data object NoResults : DomainException()
