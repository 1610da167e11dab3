/*
 * Drives the email sign-in screen. On creation it reads the stored email and login status, then
 * either moves straight to code entry or shows the form. After that, `process` turns intents into
 * new models. An Authenticate intent first emits a loading model. On success it clears loading and
 * sends OpenCodeAuthentication; on failure it maps the exception to an error message.
 */
package user.authentication.email

import app.account2.AuthStatus
import app.domain.auth.AuthenticateUseCase
import app.domain.auth.CurrentUserUseCase
import app.domain.auth.LogoutUseCase
import app.domain.user.Email
import app.profile.GetUserSettingsUseCase
import billing.AuthenticationFailureException
import kotlinx.coroutines.launch
import mvi.Controller

class EmailAuthenticationController(
    private val authenticateUseCase: AuthenticateUseCase,
    private val getUserEmailUseCase: GetUserSettingsUseCase,
    private val getLoginStatusUseCase: CurrentUserUseCase,
    private val resetLoginErrorStatusUseCase: LogoutUseCase
) : Controller<EmailAuthenticationModel, EmailAuthenticationIntent>(EmailAuthenticationModel()) {

    init {
        launch {
            val email = getUserEmailUseCase.call().getOrNull()?.address
            val authStatus = getLoginStatusUseCase.call().getOrNull()
            // A pending link request skips the form, so no model is emitted on this path.
            if (authStatus == AuthStatus.LinkRequested) {
                sendIntent(OpenCodeAuthentication)
            } else {
                // A missing settings result gives an empty email, and only AuthStatus.Error
                // produces an error text.
                emitModel(
                    EmailAuthenticationModel(
                        email = email.orEmpty(),
                        errorText = if (authStatus == AuthStatus.Error) "Cannot authenticate - Please try again." else null,
                        loading = false
                    )
                )
            }
        }
    }

    override suspend fun process(intent: EmailAuthenticationIntent) {
        // OpenCodeAuthentication needs no work here, and Exit only calls the logout use case.
        when (intent) {
            is OpenCodeAuthentication -> {
            }
            is Exit -> {
                resetLoginErrorStatusUseCase.call()
            }
            is EmailAuthenticationIntent.Authenticate -> {

                emitModel(
                    EmailAuthenticationModel(
                        email = intent.email,
                        errorText = null,
                        loading = true
                    )
                )

                // Success and failure are checked separately on the returned Result, so exactly
                // one branch runs.
                authenticateUseCase.call(intent.email).apply {
                    if (isSuccess) {
                        // `copy` keeps the email set just above and only clears loading.
                        model { copy(loading = false) }
                        sendIntent(OpenCodeAuthentication)
                    }
                    exceptionOrNull()?.let {
                        // Example: a WrongEmailFormatException gives "Wrong email format.", and
                        // any exception type not listed gives the internal error text.
                        val error = when (it) {
                            is AuthenticationFailureException -> "Cannot authenticate - Please try again."
                            is Email.WrongEmailFormatException -> "Wrong email format."
                            else -> "Internal Error - Please try again."
                        }
                        emitModel(
                            EmailAuthenticationModel(
                                email = intent.email,
                                errorText = error,
                                loading = false
                            )
                        )
                    }

                }
            }
        }
    }
}
