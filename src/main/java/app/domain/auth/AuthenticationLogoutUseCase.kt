/*
 * Asks the account session to refresh, returning any thrown exception as a failed Result.
 */
package app.domain.auth

import app.account2.AccountSession

class AuthenticationLogoutUseCase(
    private val authenticationManager: AccountSession
) : LogoutUseCase {

    override suspend fun call(): Result<Unit> = runCatching {
        authenticationManager.refresh()
    }
}
