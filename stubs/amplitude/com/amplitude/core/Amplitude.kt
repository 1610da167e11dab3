// A stand-in for Amplitude's Kotlin SDK (com.amplitude:analytics-core), which the package registries
// here do not serve: only what the app calls, written from its callers (see the README's stub section).
package com.amplitude.core

import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.Identify
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Tracks events and uploads each one, in order on a background thread, to the configured server URL
 * (Amplitude's HTTP API: POST {"api_key", "events": [...]}). A failed upload is dropped.
 */
open class Amplitude(val configuration: Configuration) {
    private var userId: String? = null
    private val deviceId: String = UUID.randomUUID().toString()
    private val uploader = Executors.newSingleThreadExecutor { r -> Thread(r, "amplitude-upload").apply { isDaemon = true } }

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude =
        apply { upload(BaseEvent(eventType, eventProperties, userId = userId, deviceId = deviceId)) }

    fun setUserId(userId: String?): Amplitude = apply { this.userId = userId }

    /** Sends the identify's properties as the user's, in an "\$identify" event. */
    fun identify(identify: Identify): Amplitude = apply {
        upload(BaseEvent("\$identify", userProperties = mapOf("\$set" to identify.properties.toMap()), userId = userId, deviceId = deviceId))
    }

    private fun upload(event: BaseEvent) {
        val body = JsonObject(mapOf(
            "api_key" to JsonPrimitive(configuration.apiKey),
            "events" to JsonArray(listOf(event.toJson())),
        )).toString()
        uploader.execute {
            runCatching {
                val connection = URL(configuration.serverUrl).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toByteArray()) }
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            }
        }
    }

    private fun BaseEvent.toJson(): JsonObject = JsonObject(buildMap {
        put("event_type", JsonPrimitive(eventType))
        userId?.let { put("user_id", JsonPrimitive(it)) }
        deviceId?.let { put("device_id", JsonPrimitive(it)) }
        put("time", JsonPrimitive(time))
        eventProperties?.let { put("event_properties", toJson(it)) }
        userProperties?.let { put("user_properties", toJson(it)) }
    })

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
        is Iterable<*> -> JsonArray(value.map(::toJson))
        else -> JsonPrimitive(value.toString())
    }
}
