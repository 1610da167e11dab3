/*
 * Reports an Event to the analytics manager, turning any failure into a Result.
 */
package analytics

import app.analytics.AnalyticsManager
import app.event.Event

class LogAnalyticsUseCaseImpl(
    private val analyticsManager: AnalyticsManager,
) : AnalyticsUseCase {
    override suspend fun call(param: Event): Result<Unit> {
        // runCatching turns any exception thrown by capture into a failed Result, so callers never
        // see it thrown.
        return runCatching {
            analyticsManager.capture(param.name.eventName, param.properties)
        }
    }
}
