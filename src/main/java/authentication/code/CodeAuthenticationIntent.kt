/*
 * Lists the actions of the code-login screen, and NavigationIntent groups those that leave it or
 * switch the user.
 */
package authentication.code

import mvi.Action

sealed interface CodeAuthenticationIntent : Action {
    data class LoginWithCode(val code: String) : CodeAuthenticationIntent
    sealed interface NavigationIntent : CodeAuthenticationIntent {
        data object OpenEmailAuthentication : NavigationIntent
        data object SwitchUser : NavigationIntent
        data object Exit : NavigationIntent
    }
}
