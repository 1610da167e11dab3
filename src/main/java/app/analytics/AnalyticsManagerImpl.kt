/*
 * Sends each captured event and its properties to every registered EventService, and logs the
 * event name with its property keys at debug level. registerSdk adds SDKs to one shared set. start
 * launches a coroutine in the main scope that asks each SDK registered so far to flush.
 */
package app.analytics

import analytics.service.EventService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.kodein.log.Logger.Level
import logging.LoggerFactory
import logging.logger

internal class AnalyticsManagerImpl(
    loggerFactory: LoggerFactory,
) : AnalyticsManager, CoroutineScope by MainScope() {

    private val logger = loggerFactory.logger(AnalyticsManager::class)
    private val sdks = mutableSetOf<EventService>()

    override suspend fun capture(event: String, properties: Map<String, Any>) {
        logger.log(level = Level.DEBUG) {
            "Analytics event captured [$event] with [${properties.keys.joinToString(";")}]."
        }
        // With no SDK registered, an event is only logged.
        sdks.forEach { sdk -> sdk.track(event, properties) }
    }

    fun registerSdk(sdk: EventService) {
        sdks.add(sdk)
        logger.log(level = Level.DEBUG) { "New Analytics SDK registered." }
    }

    fun start() {
        launch {
            sdks.forEach { sdk -> sdk.flush() }
            logger.log(level = Level.DEBUG) { "Analytics Manager started." }
        }
    }
}
