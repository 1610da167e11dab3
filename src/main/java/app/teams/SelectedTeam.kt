package app.teams

import kotlinx.coroutines.flow.StateFlow
import lorvenex.TeamIdProvider
import team.UserTeam
import team.isPrivate

interface SelectedTeam : TeamIdProvider {
    fun getSelectedTeamFlow(): StateFlow<UserTeam?>

    fun clearSelectedTeam(): Result<Unit>

    fun setSelectedTeam(team: UserTeam): Result<Unit>

    /**
     * The team scope sent with requests: the selected team's id, none for a private team.
     */
    override val teamId: String?
        get() = with(SelectedTeamNames) { getSelectedTeamName() }

    object SelectedTeamNames {
        /**
         * Selected Team name (aka Selected Team Id)
         * @return Selected Team name - null if no team is selected or the selected team is private
         * */
        fun SelectedTeam.getSelectedTeamName(): String? {
            // Reads the current value of the flow, so the result reflects the selection at the
            // moment of the call.
            val selectedTeam = this.getSelectedTeamFlow().value

            // Returns the team id, not its display name; private teams yield null just like no
            // selection.
            return selectedTeam?.takeIf { !it.isPrivate() }?.id?.value
        }
    }
}
