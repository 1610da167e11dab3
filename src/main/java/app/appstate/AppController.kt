/*
 * Keeps the app-wide AppModel current by collecting two flows in the controller's own coroutines:
 * the user's auth status and business exceptions. The only action handled is clearing the stored
 * exception.
 */
package app.appstate

import app.account2.AuthStatus
import app.domain.auth.CurrentUserFlowUseCase
import businessmanager.BusinessManager
import kotlinx.coroutines.launch
import mvi.Controller

class AppController(
    loginStatusFlowUseCase: CurrentUserFlowUseCase,
    businessExceptionHandler: BusinessManager
) : Controller<AppModel, AppAction>(AppModel()) {

    init {
        launch {
            // Any status other than LoggedIn sets the flag to false.
            loginStatusFlowUseCase.call().collect { loginStatus ->
                model { copy(isUserAuthenticated = loginStatus == AuthStatus.LoggedIn) }
            }
        }
        launch {
            businessExceptionHandler.exceptions.collect { exception ->
                exception?.let {
                    // Null emissions are skipped, so a stored exception stays until
                    // ResetBusinessException clears it.
                    model { copy(businessException = exception) }
                }
            }
        }
    }

    override suspend fun process(action: AppAction) {
        when (action) {
            AppAction.ResetBusinessException -> model { copy(businessException = null) }
        }
    }
}
