package app.preferences

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Values are stored as JSON strings; null when the key is absent.
 */
fun <T> PreferenceStore.getSerializable(serializer: KSerializer<T>, key: String): T? =
    getString(key)?.let { Json.decodeFromString(serializer, it) }

fun <T> PreferenceStore.getSerializable(serializer: KSerializer<T>, key: String, defaultValue: T): T =
    getSerializable(serializer, key) ?: defaultValue

fun <T> PreferenceStore.putSerializable(serializer: KSerializer<T>, key: String, value: T) =
    putString(key, Json.encodeToString(serializer, value))
