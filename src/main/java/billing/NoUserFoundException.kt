package billing

/**
 * No user could be signed in for the given email.
 */
data object NoUserFoundException : DomainException()
