// The analytics stand-in on analytics.peldera.test: Amplitude's HTTP API upload,
// POST /2/httpapi {"api_key":..., "events":[{"event_type":..., ...}]}. It logs the events' names and
// answers as Amplitude does ({code, events_ingested, payload_size_bytes, server_upload_time}).
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.time.Instant

object Analytics {
    fun handle(call: Call): Reply {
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
}
