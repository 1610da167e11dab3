package app.account2

import account.AccountApi
import app.domain.user.User
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import dto.mapper.toModel

class AccountManagerImpl(
    private val accountAPI: AccountApi,
    private val exceptionHandler: BusinessManager
) : AccountManager,
    BusinessManagerProvider {

    /**
     * Gives the inherited handleException the injected handler to use.
     */
    override val businessManager: BusinessManager
        get() = exceptionHandler

    override suspend fun get(): Result<User> = handleException {
        // The mapping runs inside handleException, so mapping errors become failed Results too.
        accountAPI.get().toModel()
    }

    override suspend fun delete(): Result<Unit> = handleException {
        accountAPI.delete()
    }
}
