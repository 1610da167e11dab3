package app.account2

/**
 * Represent the state of the logged-in account.
 */
enum class AuthStatus {
    MustLogIn,
    LinkRequested,
    Error,
    LoggedIn;

    /**
     * Indicate that the verification was successful.
     */
    val isLoggedIn: Boolean get() = this == LoggedIn
}
