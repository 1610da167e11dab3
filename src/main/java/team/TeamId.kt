package team

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Team identifier, serialized as a plain string.
 */
@JvmInline
@Serializable
@SerialName("com.almenix.sdk.domain.model.teams.TeamId")
value class TeamId(val value: String) {
    /**
     * Placeholder id that UserTeam.createDefault gives every default team, so their ids always
     * match.
     */
    companion object {
        val empty: TeamId = TeamId("")
    }
}
