// A stand-in for Amplitude's Kotlin SDK (com.amplitude:analytics-core), which the package registries
// here do not serve: only what the app calls, written from its callers (see the README's stub section).
package com.amplitude.core

/** The project's API key, sent with every upload, and the HTTP API endpoint the events go to. */
open class Configuration(
    val apiKey: String,
    val serverUrl: String,
)
