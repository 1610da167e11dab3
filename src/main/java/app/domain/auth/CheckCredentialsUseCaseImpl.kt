/*
 * Refreshes the bearer tokens, then reads the account and stores its user data, reporting only
 * success or failure.
 */
package app.domain.auth

import app.account2.AccountManager
import app.account2.AccountSession
import app.account2.UserDataSource
import app.util.ignoreValue
import app.util.then

class CheckCredentialsUseCaseImpl(
    private val authenticationManager: AccountSession,
    private val accountManager: AccountManager,
    private val userSettingsManager: UserDataSource
) : CheckCredentialsUseCase {

    /**
     * getBearerTokens runs first; the account read and token save are chained after it.
     */
    override suspend fun call(): Result<Unit> =
        authenticationManager.getBearerTokens().then {
            // onSuccess returns the account Result unchanged, so saving the user does not alter
            // what is passed on.
            accountManager.get().onSuccess { userData ->
                userSettingsManager.saveUser(userData)
            }
        }.ignoreValue()
}
