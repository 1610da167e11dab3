/*
 * Returns the email from the user data source's session call, passing its result through
 * unchanged.
 */
package app.profile

import app.account2.UserDataSource
import app.domain.user.Email

class GetUserSettingsUseCaseImpl(
    private val userSettingsManager: UserDataSource,
) : GetUserSettingsUseCase {

    override suspend fun call(): Result<Email?> {
        return userSettingsManager.getSession()
    }
}
