package app.event

/**
 * Value class keeps event names distinct from plain strings in signatures.
 */
@JvmInline
value class EventTag(val eventName: String)

typealias EventName = EventTag

/**
 * Event names have the form "<section>/<action>", e.g. "userActions/login".
 */
fun checkEventName(name: String): EventName {
    require(Regex("[A-Za-z0-9]+/[A-Za-z0-9]+").matches(name)) { "Malformed event name: $name" }
    return EventName(name)
}
