package authentication.flow

import authentication.AuthenticationState
import authentication.CodeAuthenticationRequired
import authentication.EmailAuthenticationRequired
import authentication.code.CodeAuthenticationController
import authentication.code.CodeAuthenticationIntent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.Controller
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import user.authentication.email.EmailAuthenticationController
import user.authentication.email.OpenCodeAuthentication

/**
 * Drives the sign-in flow shared by the email and code screens: its state is the step the flow
 * asks for, set from what the screens' controllers send. Each call builds a new screen controller,
 * so a screen that opens again reads the stored email and the sign-in status afresh; the one it
 * replaces is stopped, as are both when this controller stops.
 */
class AuthenticationFlowController(override val di: DI) :
    Controller<AuthenticationState, AuthenticationIntent>(AuthenticationState.Idle), DIAware {

    private var emailJob: Job? = null
    private var codeJob: Job? = null

    fun emailController(): EmailAuthenticationController =
        direct.instance<EmailAuthenticationController>().also { controller ->
            emailJob?.cancel()
            emailJob = launch {
                try {
                    controller.intentFlow.collect { intent ->
                        if (intent == OpenCodeAuthentication) emitModel(CodeAuthenticationRequired)
                    }
                } finally {
                    controller.stop()
                }
            }
        }

    fun codeController(code: String): CodeAuthenticationController =
        direct.instance<String, CodeAuthenticationController>(arg = code).also { controller ->
            codeJob?.cancel()
            codeJob = launch {
                try {
                    controller.intentFlow.collect { intent ->
                        when (intent) {
                            // Sent once the code signed in.
                            CodeAuthenticationIntent.NavigationIntent.Exit ->
                                emitModel(AuthenticationState.Authenticated)
                            // A refused code, or a switch of account (the controller logs out).
                            CodeAuthenticationIntent.NavigationIntent.OpenEmailAuthentication,
                            CodeAuthenticationIntent.NavigationIntent.SwitchUser ->
                                emitModel(EmailAuthenticationRequired)
                            else -> Unit
                        }
                    }
                } finally {
                    controller.stop()
                }
            }
        }
}
