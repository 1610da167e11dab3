/*
 * Pairs a queue message kind with an optional event, as a value type.
 */
package app.analytics.plugin

import app.analytics.event.BaseEvent

data class WriteQueueMessage(
    val type: WriteQueueMessageType,
    val event: BaseEvent?
)
