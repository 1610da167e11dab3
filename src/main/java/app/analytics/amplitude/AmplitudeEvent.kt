package app.analytics.amplitude

/**
 * The event a destination plugin hands to Amplitude.
 */
typealias AmplitudeEvent = com.amplitude.core.events.BaseEvent
