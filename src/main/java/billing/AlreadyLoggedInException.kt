package billing

/**
 * A login or link request while the session is already logged in.
 */
data object AlreadyLoggedInException : DomainException()
