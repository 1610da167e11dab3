/*
 * Immutable view state for the email sign-in screen, with derived error flags and an email
 * validity check.
 */
package user.authentication.email

import app.domain.user.Email
import mvi.ViewState

data class EmailAuthenticationModel(
    val email: String = "",
    val errorText: String? = null,
    val loading: Boolean = false,
) : ViewState {

    val hasError get() = errorText != null
    val errorTextOrDefault get() = errorText ?: "Powered by Auth0"
    val emailValidator: (String) -> Boolean get() = { Email.isValid(it) }
}
