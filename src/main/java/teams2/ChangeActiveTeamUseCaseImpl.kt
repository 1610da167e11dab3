/*
 * Switches the active team by clearing cached user data, storing the team as selected, then
 * reloading user data, returned as one Result.
 */
package teams2

import app.configuration.usecase.ClearUserCacheUseCase
import app.configuration.usecase.LoadUserDataUseCase
import app.teams.SelectedTeam
import app.util.then
import team.UserTeam

class ChangeActiveTeamUseCaseImpl(
    private val userSettingsManager: SelectedTeam,
    private val clearUserCacheUseCase: ClearUserCacheUseCase,
    private val loadUserDataUseCase: LoadUserDataUseCase,
) : ChangeActiveTeamUseCase {

    override suspend fun call(team: UserTeam): Result<Unit> {
        // The cache is cleared before the new team is stored and its data loaded.
        return clearUserCacheUseCase.invoke()
            .then { userSettingsManager.setSelectedTeam(team) }
            .then { loadUserDataUseCase.invoke() }
    }
}
