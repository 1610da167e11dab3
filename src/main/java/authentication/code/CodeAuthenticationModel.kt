/*
 * Holds the code-login screen state (the entered code, an optional error text and a loading flag)
 * plus a shared validator that delegates to AuthCode.isValid.
 */
package authentication.code

import app.domain.user.AuthCode
import mvi.ViewState

data class CodeAuthenticationModel(
    val code: String = "",
    val errorText: String? = null,
    val loading: Boolean = false
) : ViewState {
    val codeValidator: (String) -> Boolean get() = CodeValidator

    private object CodeValidator : (String) -> Boolean {
        override fun invoke(code: String): Boolean {
            return AuthCode.isValid(code)
        }

    }

}
