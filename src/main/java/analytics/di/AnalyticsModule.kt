/*
 * Wires analytics into Kodein DI: one shared AnalyticsManagerImpl registers every bound
 * EventService and is then started, and the use case wraps that same manager.
 */
package analytics.di

import analytics.AnalyticsUseCase
import analytics.LogAnalyticsUseCaseImpl
import analytics.service.EventService
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsManagerImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val AnalyticsDependencies by DI.Module {
    bind<AnalyticsManager>() with singleton {
        val eventServices = instance<Set<EventService>>()
        AnalyticsManagerImpl(instance()).apply {
            // Registration runs once, inside the singleton block, and finishes before start() is
            // called.
            eventServices.forEach { registerSdk(it) }
            start()
        }
    }
    bind<AnalyticsUseCase>() with singleton {
        LogAnalyticsUseCaseImpl(instance<AnalyticsManager>())
    }
}
