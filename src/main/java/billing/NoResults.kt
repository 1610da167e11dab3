package billing

/**
 * A search page came back empty.
 */
data object NoResults : DomainException()
