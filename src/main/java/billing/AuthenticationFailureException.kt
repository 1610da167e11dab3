package billing

/**
 * The sign-in service refused the request; a ServerException, so sign-in errors keep it as is.
 */
data object AuthenticationFailureException : ServerException()
