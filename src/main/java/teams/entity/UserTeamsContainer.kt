package teams.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payloads nest the list under "teams".
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.teams.UserTeamsContainer")
data class UserTeamsContainer(
    val teams: List<Team>,
)
