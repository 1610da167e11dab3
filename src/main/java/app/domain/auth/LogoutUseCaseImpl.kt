/*
 * Logs the account out, then clears stored session data, the user cache, the selected team and the
 * team list, in that order, joining each step with then; a failure is logged and returned.
 */
package app.domain.auth

import app.account2.AccountSession
import app.account2.UserDataSource
import app.configuration.usecase.ClearUserCacheUseCase
import logging.Logger
import logging.LoggerFactory
import logging.e
import logging.getLogger
import app.teams.ObservableTeams
import app.teams.SelectedTeam
import app.util.then

class LogoutUseCaseImpl(
    private val authenticationManager: AccountSession,
    private val userSettingsManager: UserDataSource,
    private val clearUserCacheUseCase: ClearUserCacheUseCase,
    private val observableActiveTeam: SelectedTeam,
    private val observableUserTeams: ObservableTeams,
    loggerFactory: LoggerFactory
) : SessionUseCase {

    /**
     * The logger is tagged with the SessionUseCase interface, not this class.
     */
    private val logger: Logger = loggerFactory.getLogger(SessionUseCase::class)

    /**
     * onFailure only logs; the same Result reaches the caller.
     */
    override suspend fun call(): Result<Unit> = authenticationManager.logout()
        .then { userSettingsManager.clearSession() }
        .then { clearUserCacheUseCase() }
        .then { observableActiveTeam.clearSelectedTeam() }
        .then { observableUserTeams.resetTeams() }
        .onFailure { logger.e(it) }
}
