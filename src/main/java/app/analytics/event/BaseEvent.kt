package app.analytics.event

/**
 * The event the Amplitude client tracks.
 */
typealias BaseEvent = com.amplitude.core.events.BaseEvent
