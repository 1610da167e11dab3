package billing

/**
 * A sign-in step was asked for while the session is already logged in.
 */
data object AlreadyLoggedInException : ServerException()

/**
 * The authentication service refused the sign-in link request or the code.
 */
data object AuthenticationFailureException : ServerException()

/**
 * No account could be found or signed in for the given email.
 */
data object NoUserFoundException : ServerException()
