/*
 * Sends notifications to collectors through a shared flow. notify wraps its arguments in a
 * Notification and emits it, and events is the read-only view.
 */
package app.state

import app.notification.Notification
import app.notification.NotificationType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NotificationBus : Notifier {
    /**
     * With no replay or buffer, emit suspends until current collectors receive the value, and a
     * notification sent while nobody collects is lost.
     */
    private val eventChannel = MutableSharedFlow<Notification>()
    override val events: SharedFlow<Notification> = eventChannel.asSharedFlow()

    override suspend fun notify(
        message: String,
        type: NotificationType,
        withDismissAction: Boolean,
    ) {
        eventChannel.emit(
            Notification(type, message, withDismissAction)
        )
    }
}
