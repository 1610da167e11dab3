package app.event

/**
 * Arguments default to an empty map, so tag-only events need none.
 */
data class Event(val tag: EventTag, val arguments: Map<String, Any> = emptyMap())
