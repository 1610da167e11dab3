/*
 * Hands out one Analytics, with its own router, per instance name.
 */
package analytics.events

class Analytics {
    val eventRouter: EventRouter = ChannelRouter()

    companion object {
        private val lock: Any = Any()
        private val instances: MutableMap<String, Analytics> = LinkedHashMap()

        fun getInstance(instanceName: String): Analytics {
            return synchronized(lock) {
                // The lock makes concurrent first calls for one name create a single instance.
                instances.getOrPut(instanceName) { Analytics() }
            }
        }
    }
}
