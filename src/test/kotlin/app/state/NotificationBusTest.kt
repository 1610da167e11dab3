/*
 * Checks that a notify call on NotificationBus, used through Notifier, arrives at a collector of
 * events as a Notification with that type and message, and false as its third value.
 */
package app.state

import app.notification.Notification
import app.notification.NotificationType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationBusTest {

    @Test
    fun aNotificationReachesTheCollectorsOfEvents() = runBlocking {
        val bus: Notifier = NotificationBus()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // subscribed when notify emits.
        val received = async(start = CoroutineStart.UNDISPATCHED) { bus.events.first() }

        bus.notify("Saved", NotificationType.CONFIRM)

        assertEquals(Notification(NotificationType.CONFIRM, "Saved", false), received.await())
    }
}
