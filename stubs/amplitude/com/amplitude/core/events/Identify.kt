// A stand-in for Amplitude's Kotlin SDK (com.amplitude:analytics-core), which the package registries
// here do not serve: only what the app calls, written from its callers (see the README's stub section).
package com.amplitude.core.events

/** User properties to set on the current user; sent as the "\$set" operation of an identify event. */
class Identify {
    internal val properties = LinkedHashMap<String, Any?>()

    fun set(property: String, value: String): Identify = apply { properties[property] = value }
}
