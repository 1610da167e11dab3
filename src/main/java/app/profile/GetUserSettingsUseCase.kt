package app.profile

import app.domain.user.Email
import app.net.call.SuspendResultCall

/**
 * Получение настроек и данных профиля
 */
interface GetUserSettingsUseCase : SuspendResultCall<Email?>
