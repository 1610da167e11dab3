package app.profile

import app.account2.AccountManager
import app.domain.auth.SessionUseCase
import app.util.ignoreValue
import app.util.then

class DeleteAccountUseCaseImpl(
    private val accountManager: AccountManager,
    private val logoutUseCase: SessionUseCase,
) : DeleteAccountUseCase {

    override suspend fun call(): Result<Unit> {
        // Deletion runs before logoutUseCase, and the chained result then passes through
        // ignoreValue.
        return accountManager
            .delete()
            .then { logoutUseCase.call() }
            .ignoreValue()
    }
}
