package teams.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import teams.Plan
import teams.TeamType
import teams.UserRole

/**
 * A team as GET /v1/teams lists it; the dates stay ISO strings until mapped to a UserTeam.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.teams.Team")
data class Team(
    val id: String,
    val name: String,
    val type: TeamType,
    val plan: Plan,
    val role: UserRole,
    val createdAt: String,
    val updatedAt: String,
)
