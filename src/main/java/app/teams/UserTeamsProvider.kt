package app.teams

import team.UserTeam

/**
 * Teams come back wrapped in a Result instead of throwing.
 */
interface UserTeamsProvider {

    /** Fetch user teams through an API call
     *
     * @return Result<List<UserTeam>> : returns a list of user teams
     * */
    suspend fun getUserTeams(): Result<List<UserTeam>>
}
