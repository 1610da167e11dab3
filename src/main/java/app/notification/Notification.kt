/*
 * A message to show, with its type and whether it offers dismissal.
 */
package app.notification

data class Notification(
        val type: NotificationType,
        val message: String,
        val withDismissAction: Boolean
)
