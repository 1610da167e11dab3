package collection2

import asset.AssetId
import kotlinx.coroutines.flow.Flow
import teams.model.TeamDetails

/**
 * Every operation but listTeams reports its outcome through Result; listTeams returns a Flow
 * instead.
 */
interface TeamsRepository {
    suspend fun listTeams(): Flow<List<TeamDetails>>

    suspend fun getTeam(teamId: String): Result<TeamDetails>

    suspend fun getTeamMember(teamId: String, memberId: String): Result<TeamDetails>

    suspend fun addMembers(teamId: String, assets: List<AssetId>): Result<Unit>

    suspend fun removeMembers(teamId: String, assets: List<AssetId>): Result<Unit>

    suspend fun deleteTeam(teamId: String): Result<Unit>
}
