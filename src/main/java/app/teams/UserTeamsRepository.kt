/*
 * Fetches the user's teams from the API, sorts them, and publishes them to the shared
 * ObservableTeams before returning them.
 */
package app.teams

import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import team.UserTeam
import teams.api.UserTeamsApi

/**
 * Repository for business logic around user teams
 * */
class UserTeamsRepository(
    private val userTeamsAPI: UserTeamsApi,
    private val observableUserTeams: ObservableTeams,
    override val businessManager: BusinessManager
) : UserTeamsProvider, BusinessManagerProvider {

    override suspend fun getUserTeams() =
        runCatchingBusinessException {
            // Teams are ordered by the declaration order of their type enum, then by name, so two
            // teams of the same type named B and A come out as A, B.
            val userTeams = userTeamsAPI.getTeams().map { it.toUserTeam() }
                .sortedWith(
                    compareBy<UserTeam>(
                        { it.type.ordinal }, // Sort by Teams types order declared in Enum
                        UserTeam::name // Then, alphabetically
                    ),
                )

            // Teams are published only after the fetch and the sort have both succeeded.
            observableUserTeams.setTeams(userTeams)

            return@runCatchingBusinessException userTeams
        }
}
