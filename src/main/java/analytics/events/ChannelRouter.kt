/*
 * Routes each event to a per-channel dispatcher, made on first use and kept for the router's life.
 */
package analytics.events

internal class ChannelRouter : EventRouter {
    private val channelDispatchers: MutableMap<Channel, ChannelDispatcher> = java.util.LinkedHashMap()
    private val lock: Any = Any()

    override fun route(channel: Channel, event: Event) {
        val channelDispatcher: ChannelDispatcher
        synchronized(this.lock) {
            channelDispatcher = this.channelDispatchers.get(channel)
                ?: ChannelDispatcher(channel).also { this.channelDispatchers.set(channel, it) }
        }
        // Dispatch happens outside the router lock; the dispatcher does its own locking.
        channelDispatcher.dispatch(event)
    }
}
