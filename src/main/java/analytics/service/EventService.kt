/*
 * Suspending contract to record named events with properties and to flush them.
 */
package analytics.service

interface EventService {
    suspend fun track(event: String, properties: Map<String, Any?>)
    suspend fun flush()
}
