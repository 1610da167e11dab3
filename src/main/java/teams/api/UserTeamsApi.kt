/*
 * A UserTeamsContainer response source that also offers a suspending fetch of teams.
 */
package teams.api

import app.api.ResponseSource
import teams.entity.Team
import teams.entity.UserTeamsContainer

interface UserTeamsApi : ResponseSource<UserTeamsContainer> {

    suspend fun getTeams(): List<Team>
}
