package authentication

import mvi.ViewState

/**
 * The sign-in flow's state: which step the flow asks for next. The screens navigate on a change.
 */
sealed interface AuthenticationState : ViewState {
    /** Nothing asked for yet; the screen that opened the flow stays. */
    data object Idle : AuthenticationState

    /** Signed in: the flow is left. */
    data object Authenticated : AuthenticationState
}

/** The email step: a code was refused or the user switches account. */
data object EmailAuthenticationRequired : AuthenticationState

/** The code step: a code was sent to the email. */
data object CodeAuthenticationRequired : AuthenticationState
