/*
 * Contract for a call that takes NotificationParameters and returns a Unit result.
 */
package app.configuration.usecase

import app.net.call.ResultCall

interface ShowNotificationUseCase : ResultCall<NotificationParameters, Unit>
