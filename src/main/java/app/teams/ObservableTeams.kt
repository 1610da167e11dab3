/*
 * Exposes a team list as a StateFlow, with calls to replace or reset it.
 */
package app.teams

import kotlinx.coroutines.flow.StateFlow
import team.UserTeam

interface ObservableTeams {
    val teamsFlow: StateFlow<List<UserTeam>>

    fun setTeams(teams: List<UserTeam>)

    fun resetTeams(): Result<Unit>
}
