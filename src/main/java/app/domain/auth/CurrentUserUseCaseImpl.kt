/*
 * Reads the session's current authentication status once, turning any exception from that read
 * into a failed Result.
 */
package app.domain.auth

import app.account2.AccountSession
import app.account2.AuthStatus

class CurrentUserUseCaseImpl(
    private val authenticationManager: AccountSession
) : CurrentUserUseCase {
    override suspend fun call(): Result<AuthStatus> {
        return kotlin.runCatching {
            authenticationManager.stateFlow.value
        }
    }
}
