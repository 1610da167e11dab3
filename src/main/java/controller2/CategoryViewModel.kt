/*
 * Wraps an AuthenticationFlowController as a ControllerViewModel of authentication states and
 * intents, and exposes its code and email sub-controllers.
 */
package controller2

import authentication.AuthenticationState
import authentication.code.CodeAuthenticationController
import authentication.flow.AuthenticationFlowController
import authentication.flow.AuthenticationIntent
import user.authentication.email.EmailAuthenticationController
import a7.ControllerViewModel

class CategoryViewModel(
    private val controller: AuthenticationFlowController,
) : ControllerViewModel<AuthenticationState, AuthenticationIntent>(controller) {
    /**
     * Each call forwards the code to controller.codeController.
     */
    val factoryController: (String) -> CodeAuthenticationController = { code: String -> controller.codeController(code) }
    /**
     * Read through a getter, so nothing is cached here and each read asks the controller again.
     */
    val emailController: EmailAuthenticationController
        get() = controller.emailController()
}
