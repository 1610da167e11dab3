package analytics.events

/**
 * Hands each event to the dispatcher of its channel.
 */
interface EventRouter {
    fun route(channel: Channel, event: Event)
}

/**
 * The stream an event travels on; channels are told apart by their name.
 */
data class Channel(val name: String)
