/*
 * Logs in with an authentication code against the email stored in the user session, then starts
 * the startup data load. It fails with IllegalStateException when already logged in, or
 * NoEmailRegisteredException when the session has no email; every failure is logged and returned.
 */
package app.domain.auth

import app.account2.AccountSession
import app.account2.UserDataSource
import app.configuration.usecase.StartupLoadUseCase
import app.domain.user.Email
import app.domain.user.requireAuthCode
import logging.LoggerFactory
import logging.e
import logging.logger

class LoginUseCaseImpl(
    private val authenticationManager: AccountSession,
    private val userSettingsManager: UserDataSource,
    private val startupLoadUseCase: StartupLoadUseCase,
    loggerFactory: LoggerFactory
) : LoginUseCase {

    private val logger = loggerFactory.logger(LoginUseCaseImpl::class)

    override suspend fun call(input: String): Result<Unit> {
        val result = kotlin.runCatching {
            // 1. validate authentication code
            if (authenticationManager.stateFlow.value.isLoggedIn) throw IllegalStateException()
            // A failed session read and a missing address both end in NoEmailRegisteredException,
            // and this check runs before the code is validated.
            val email = userSettingsManager.getSession().getOrNull()?.address
                ?: throw Email.NoEmailRegisteredException
            val authCode = input.requireAuthCode()

            // 2. perform login
            authenticationManager.login(email, authCode).getOrThrow()
        }

        // side effect to trigger the startup data load
        result.onSuccess {
            // Anything this call returns is discarded, so the login Result is returned unchanged.
            startupLoadUseCase.call()
        }

        result.onFailure { throwable ->
            logger.e(throwable)
        }
        return result
    }
}
