package billing

/**
 * A search failed for a reason the user cannot fix.
 */
data object GenericSearchFailure : DomainException()
