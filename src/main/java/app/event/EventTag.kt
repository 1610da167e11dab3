package app.event

/**
 * Value class keeps event names distinct from plain strings in signatures.
 */
@JvmInline
value class EventTag(val eventName: String)
