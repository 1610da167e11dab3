/*
 * Loads the user's teams and, if the selected team has the empty id, selects the first private
 * team; thrown errors become a failed Result.
 */
package teams2

import app.teams.SelectedTeam
import app.teams.UserTeamsProvider
import team.TeamId
import team.isPrivate

class FetchTeamsUseCaseImpl(
    private val userTeamsManager: UserTeamsProvider,
    private val userSettingsManager: SelectedTeam,
) : FetchTeamsUseCase {

    override suspend fun call(): Result<Unit> = try {
        val teams = userTeamsManager.getUserTeams().getOrThrow()
        // A null selected team yields a null id, so auto-selection is skipped.
        if(userSettingsManager.getSelectedTeamFlow().value?.id == TeamId.empty) {
            teams.firstOrNull { it.isPrivate() }?.let {
                userSettingsManager.setSelectedTeam(it)
            }
        }
        Result.success(Unit)
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
