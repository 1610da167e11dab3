/*
 * Receives each event dispatched for a channel, along with that channel.
 */
package analytics.events

interface EventListener {
    fun onEvent(channel: Channel, event: Event)
}
