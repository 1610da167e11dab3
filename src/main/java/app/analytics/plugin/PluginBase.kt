/*
 * Base for observer plugins: the kind defaults to Observe, enrich always yields null, and
 * subclasses supply track plus info and warning logging.
 */
package app.analytics.plugin

import app.analytics.amplitude.AmplitudeEvent
import app.analytics.event.BaseEvent

abstract class PluginBase : Plugin {
    override val type: Plugin.PluginType = Plugin.PluginType.Observe

    abstract fun logInfo(message: String)
    abstract fun logWarning(message: String)

    override fun dispatch(amplitude: AmplitudeEvent) = track(amplitude)

    /**
     * Observers never pass the event on.
     */
    final override fun enrich(event: BaseEvent): BaseEvent? = null
}
