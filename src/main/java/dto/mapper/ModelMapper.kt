package dto.mapper

import app.domain.user.Email
import app.domain.user.User
import app.domain.user.UserId
import app.domain.user.UserSettings
import app.user.UserEntity
import app.user.UserSettingsEntity
import team.TeamId
import wg.c_2

/**
 * The two timestamps both pass through c_2.e; team ids, user id and email are wrapped in typed
 * values.
 */
fun UserEntity.toModel(): User = User(
    createdAt = c_2.e(createdAt),
    teams = teams.map { TeamId(it) },
    id = UserId(id),
    email = Email(email),
    status = status,
    updatedAt = c_2.e(updatedAt),
    username = username,
    config = settings.toSwapConfig()
)

/**
 * Only colorPalettes is carried over into UserSettings.
 */
private fun UserSettingsEntity.toSwapConfig(): UserSettings = UserSettings(colorPalettes = colorPalettes)
