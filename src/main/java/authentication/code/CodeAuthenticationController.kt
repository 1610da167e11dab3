/*
 * Drives the code-login screen, starting from a model that holds the supplied code and logging in
 * at once when that code is non-empty. Each login emits a loading model, then on success sends
 * Exit and logs an analytics event. A wrong-format error shows an error text, and any other
 * failure sends OpenEmailAuthentication. SwitchUser calls the session use case.
 */
package authentication.code

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.domain.auth.LoginUseCase
import app.domain.auth.SessionUseCase
import app.domain.user.AuthCode
import kotlinx.coroutines.launch
import mvi.Controller

class CodeAuthenticationController(
    loginCode: String,
    private val loginUseCase: LoginUseCase,
    private val logoutUseCase: SessionUseCase,
    private val logAnalyticsUseCase: AnalyticsUseCase
) : Controller<CodeAuthenticationModel, CodeAuthenticationIntent>(
    initialModel = CodeAuthenticationModel(code = loginCode),
) {

    init {
        // Log in right away when a code was handed over
        launch {
            // An empty code skips the automatic login and leaves the initial model unchanged.
            if (loginCode.isNotEmpty()) login(loginCode)
        }
    }

    override suspend fun process(intent: CodeAuthenticationIntent) {
        when (intent) {
            is CodeAuthenticationIntent.LoginWithCode -> login(intent.code)
            CodeAuthenticationIntent.NavigationIntent.SwitchUser -> logoutUseCase.call()
            else -> Unit
        }
    }

    private suspend fun login(code: String) {
        // This fresh model drops any earlier errorText while the call is pending.
        emitModel(CodeAuthenticationModel(code = code, loading = true))
        loginUseCase.call(code).apply {
            if (isSuccess) {
                sendIntent(CodeAuthenticationIntent.NavigationIntent.Exit)
                logAnalyticsUseCase.call(Events.sessionEvents.loginAction)
            }
            exceptionOrNull()?.let { exception ->
                if (exception is AuthCode.WrongCodeFormatException) {
                    // Only a format error keeps the user on this screen; loading falls back to its
                    // false default.
                    emitModel(
                        CodeAuthenticationModel(
                            code = code,
                            errorText = "Wrong code format (6 digit)."
                        )
                    )
                } else {
                    // Every other failure moves on to email authentication.
                    sendIntent(CodeAuthenticationIntent.NavigationIntent.OpenEmailAuthentication)
                }
            }
        }
    }

}
