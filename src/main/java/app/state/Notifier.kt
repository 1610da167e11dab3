/*
 * Contract for posting notifications and observing them; by default, notify sends INFO with no
 * dismiss action.
 */
package app.state

import app.notification.Notification
import app.notification.NotificationType
import kotlinx.coroutines.flow.SharedFlow

interface Notifier {
    suspend fun notify(
        message: String,
        type: NotificationType = NotificationType.INFO,
        withDismissAction: Boolean = false,
    )

    val events: SharedFlow<Notification>
}
