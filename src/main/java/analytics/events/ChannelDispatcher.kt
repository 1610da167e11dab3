/*
 * Passes one channel's events to its listener, or queues them while none is set.
 */
package analytics.events

import java.util.concurrent.ArrayBlockingQueue

internal class ChannelDispatcher(private val channel: Channel) {
    private val queue: java.util.concurrent.ArrayBlockingQueue<Event> = java.util.concurrent.ArrayBlockingQueue(512)
    private var listener: EventListener? = null
    private val lock: Any = Any()

    fun dispatch(event: Event) {
        var localListener: EventListener?
        synchronized(this.lock) {
            // Events are buffered until a listener is attached
            if (this.listener == null) {
                // Once 512 are queued, offer drops the event rather than blocking.
                this.queue.offer(event)
            }
            localListener = this.listener
        }
        // Called outside the lock so a slow listener never holds it.
        localListener?.onEvent(this.channel, event)
    }

    companion object
}
