// The analytics stand-in on analytics.peldera.test: Amplitude's HTTP API upload,
// POST /2/httpapi {"api_key":..., "events":[{"event_type":..., ...}]}. It logs the events' names and
// answers as Amplitude does ({code, events_ingested, payload_size_bytes, server_upload_time}).
// It also stands in for Sentry's ingestion (the app's io.sentry.dsn points here): POST
// /api/{project}/envelope/, an envelope of JSON lines (its header, then each item's header and payload,
// gzipped when Content-Encoding says so); it logs the item types and the reported user's email.
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

object Analytics {
    fun handle(call: Call): Reply {
        if (call.method == "POST" && call.path.matches(Regex("/api/[^/]+/envelope/?"))) return envelope(call)
        if (call.method != "POST" || call.path != "/2/httpapi") throw Problem(404, json("code" to 404, "error" to "Not found"))
        val body = call.json()
        if (body.str("api_key").isNullOrBlank()) throw Problem(400, json("code" to 400, "error" to "Invalid or missing api_key"))
        val events = (body["events"] as? JsonArray)?.map { it as? JsonObject }
        if (events.isNullOrEmpty() || events.any { it?.str("event_type").isNullOrBlank() }) {
            throw Problem(400, json("code" to 400, "error" to "Missing events or event_type"))
        }
        StubServer.log("analytics: ${events.size} event(s): ${events.joinToString { it!!.str("event_type")!! }}")
        return ok(json("code" to 200, "events_ingested" to events.size, "payload_size_bytes" to call.bytes.size,
            "server_upload_time" to Instant.now().toEpochMilli()))
    }

    private fun envelope(call: Call): Reply {
        val bytes = if (call.header("Content-Encoding") == "gzip") GZIPInputStream(call.bytes.inputStream()).readBytes() else call.bytes
        val lines = bytes.decodeToString().lines().mapNotNull { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
        val header = lines.firstOrNull() ?: bad("The body is not an envelope")
        val user = lines.firstNotNullOfOrNull { (it["user"] as? JsonObject)?.str("email") }
        StubServer.log("sentry: ${lines.mapNotNull { it.str("type") }.joinToString()}${user?.let { " user=$it" }.orEmpty()}")
        return ok(json("id" to header.str("event_id")))
    }
}
