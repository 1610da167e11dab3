package app.account2

import account.AccountAPI
import app.domain.user.User
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import dto.mapper.toModel

class AccountManagerImpl(
    private val accountAPI: AccountAPI,
    private val exceptionHandler: BusinessManager
) : AccountManager,
    BusinessManagerProvider {

    /**
     * Gives the inherited runCatchingBusinessException the injected handler to use.
     */
    override val businessManager: BusinessManager
        get() = exceptionHandler

    override suspend fun get(): Result<User> = runCatchingBusinessException {
        // The mapping runs inside runCatchingBusinessException, so mapping errors become failed
        // Results too.
        accountAPI.get().toModel()
    }

    override suspend fun delete(): Result<Unit> = runCatchingBusinessException {
        accountAPI.delete()
    }
}
