/*
 * Returns the stored profile user, or else fetches one from the account manager and saves it for
 * later calls.
 */
package app.profile

import app.account2.AccountManager
import app.account2.UserDataSource
import app.domain.user.User

/**
 * Реализация UseCase для получения пользователя
 */
class GetUserUseCaseImpl(
    private val accountManager: AccountManager,
    private val userSettingsManager: UserDataSource,
) : GetUserUseCase {

    override suspend fun call(): Result<User?> {
        // Failed lookups become a null user; only thrown exceptions, such as from saveUser, fail
        // the result.
        return runCatching {
            userSettingsManager
                .getProfile()
                .getOrNull()
                ?: accountManager
                    .get()
                    .getOrNull()?.also { userSettingsManager.saveUser(it) }
        }
    }
}
