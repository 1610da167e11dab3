/*
 * Serializable user record whose settings field is read and written by UserSettingsSerializer and
 * falls back to empty settings when absent.
 */
package app.user

import app.domain.user.UserStatus
import kotlinx.serialization.Serializable

/**
 * By default, kotlinx decoding needs every field except settings and username, which have
 * defaults.
 */
@Serializable
data class UserEntity(
    val createdAt: String,
    val features: List<String>,
    @Serializable(UserSettingsSerializer::class)
    val settings: UserSettingsEntity = UserSettingsEntity(),
    val teams: List<String>,
    val referralCode: String,
    val id: String,
    val email: String,
    val status: UserStatus,
    val updatedAt: String,
    val username: String? = null
) {
    companion object
}
