package app.analytics

/**
 * A wrapper around all the SDKs that capture user analytics.
 */
interface AnalyticsManager {
    /**
     * Captures an event with custom properties.
     */
    suspend fun capture(
        event: String,
        properties: Map<String, Any>,
    )
}
