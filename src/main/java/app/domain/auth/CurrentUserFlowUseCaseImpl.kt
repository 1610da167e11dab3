/*
 * Gives callers the session's authentication state as a StateFlow, so they can observe changes
 * instead of reading one value.
 */
package app.domain.auth

import app.account2.AccountSession
import app.account2.AuthStatus
import kotlinx.coroutines.flow.StateFlow

class CurrentUserFlowUseCaseImpl(
    private val authenticationManager: AccountSession
) :
    CurrentUserFlowUseCase {

    override suspend fun call(): StateFlow<AuthStatus> {
        return authenticationManager.stateFlow
    }
}
