package app.domain.auth

import app.account2.AccountSession
import app.account2.UserDataSource
import app.domain.user.Email
import app.domain.user.requireEmail
import billing.NoUserFoundException
import billing.ServerException

class AuthenticateUseCaseImpl(
    private val authenticationManager: AccountSession,
    private val userSettingsManager: UserDataSource,
) : AuthenticateUseCase {
    /**
     * Failures come back inside the Result, because recoverCatching also wraps the exception it
     * rethrows.
     */
    override suspend fun call(input: String): Result<Unit> {
        return kotlin.runCatching {
            // 1. validate input
            val email = input.requireEmail()

            // A failed save comes back as a Result and does not stop the login.
            userSettingsManager.saveEmail(email)

            // 2. if success then login
            authenticationManager.authenticate(email = email).getOrThrow()
        }.recoverCatching({
            // server and email format errors pass through, anything else means no user was found
            if (it is ServerException || it is Email.WrongEmailFormatException) {
                throw (it)
            } else throw NoUserFoundException
        })
    }
}
