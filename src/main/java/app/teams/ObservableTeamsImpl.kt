/*
 * Holds the team list in a MutableStateFlow that starts with one default team. Readers get a
 * read-only view, while setTeams and resetTeams each replace the whole list.
 */
package app.teams

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import team.UserTeam

class ObservableTeamsImpl: ObservableTeams {

    private val mutableTeams = MutableStateFlow(listOf(UserTeam.createDefault()))
    private val teams = mutableTeams.asStateFlow()

    override val teamsFlow: StateFlow<List<UserTeam>> get() = teams


    override fun resetTeams(): Result<Unit> = runCatching {
        // Retries compareAndSet until the swap succeeds, which repeats the attempt if another
        // thread changed the value between the read and the swap.
        while (true) {
            val currentTeams = mutableTeams.value
            if (mutableTeams.compareAndSet(currentTeams, listOf(UserTeam.createDefault()))) {
                break
            }
        }
    }

    override fun setTeams(teams: List<UserTeam>) {
        while (true) {
            val currentTeams = mutableTeams.value
            if (mutableTeams.compareAndSet(currentTeams, teams)) {
                break
            }
        }
    }
}
