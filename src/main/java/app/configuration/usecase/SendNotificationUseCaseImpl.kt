/*
 * Forwards a notification's message, type and dismiss flag to the Notifier and turns any thrown
 * exception into a failed Result.
 */
package app.configuration.usecase

import app.state.Notifier

class SendNotificationUseCaseImpl(
    private val notificationManager: Notifier
) : ShowNotificationUseCase {

    override suspend fun call(parameters: NotificationParameters): Result<Unit> = runCatching {
        notificationManager.notify(
            message = parameters.message,
            type = parameters.type,
            withDismissAction = parameters.withDismissAction
        )
    }
}
