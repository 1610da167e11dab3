// A stand-in for Amplitude's Kotlin SDK (com.amplitude:analytics-core), which the package registries
// here do not serve: only what the app calls, written from its callers (see the README's stub section).
package com.amplitude.core.events

/** One event as the HTTP API takes it. */
data class BaseEvent(
    val eventType: String,
    val eventProperties: Map<String, Any?>? = null,
    val userProperties: Map<String, Any?>? = null,
    val userId: String? = null,
    val deviceId: String? = null,
    val time: Long = System.currentTimeMillis(),
)
