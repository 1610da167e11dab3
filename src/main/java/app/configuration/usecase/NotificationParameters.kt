/*
 * Message, type and dismiss option for a notification; type defaults to INFO.
 */
package app.configuration.usecase

import app.notification.NotificationType

data class NotificationParameters(
    val message: String,
    val type: NotificationType = NotificationType.INFO,
    val withDismissAction: Boolean = false,
)
