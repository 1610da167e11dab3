package dto.mapper

import app.domain.user.Email
import app.domain.user.User
import app.domain.user.UserId
import app.domain.user.UserSettings
import app.user.UserEntity
import app.user.UserSettingsEntity
import team.TeamId
import kotlinx.datetime.Instant

/**
 * The two timestamps both pass through Instant.parse; team ids, user id and email are wrapped in
 * typed values.
 */
fun UserEntity.toModel(): User = User(
    createdAt = Instant.parse(createdAt),
    teams = teams.map { TeamId(it) },
    id = UserId(id),
    email = Email(email),
    status = status,
    updatedAt = Instant.parse(updatedAt),
    username = username,
    settings = settings.toSwapConfig()
)

/**
 * Only colorPalettes is carried over into UserSettings.
 */
private fun UserSettingsEntity.toSwapConfig(): UserSettings = UserSettings(colorPalettes = colorPalettes)
