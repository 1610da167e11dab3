/*
 * Serializable user record tying a UserId and an Email to team ids, a status and timestamps;
 * username and settings fall back to defaults when absent.
 */
package app.domain.user

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import team.TeamId

@Serializable
@SerialName("com.almenix.sdk.domain.model.user.User")
data class User(
    val createdAt: Instant,
    val teams: List<TeamId>,
    val id: UserId,
    val email: Email,
    val status: UserStatus,
    val updatedAt: Instant,
    val username: String? = null,
    val settings: UserSettings = UserSettings()
)
