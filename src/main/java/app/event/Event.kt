package app.event

/**
 * Properties default to an empty map, so name-only events need none.
 */
data class Event(val name: EventName, val properties: Map<String, Any> = emptyMap())
