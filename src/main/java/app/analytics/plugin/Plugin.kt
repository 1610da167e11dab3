/*
 * Defines the plugin contract: a kind tag, enrichment that returns the event unchanged by default,
 * and delivery where dispatch defaults to track.
 */
package app.analytics.plugin

import app.analytics.amplitude.AmplitudeEvent
import app.analytics.event.BaseEvent

interface Plugin {
    val type: PluginType
    fun enrich(event: BaseEvent): BaseEvent? = event
    fun track(amplitude: AmplitudeEvent)
    fun dispatch(amplitude: AmplitudeEvent) = track(amplitude)

    enum class PluginType {
        Before,

        Enrichment,

        Destination,

        Utility,

        Observe
    }
}
