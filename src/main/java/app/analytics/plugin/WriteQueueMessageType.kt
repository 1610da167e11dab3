package app.analytics.plugin

/**
 * What a write-queue message asks for: write its event, or flush the queue (no event).
 */
enum class WriteQueueMessageType {
    EVENT,
    FLUSH,
}
