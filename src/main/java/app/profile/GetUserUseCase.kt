package app.profile

import app.domain.user.User
import app.net.call.SuspendResultCall

/**
 * Получение данных пользователя
 */
interface GetUserUseCase : SuspendResultCall<User?>
