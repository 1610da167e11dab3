/*
 * Holds one tracked event: its type plus optional property, group and group-property maps.
 */
package analytics.events

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any?>? = null,
    val userProperties: Map<String, Any?>? = null,
    val groups: Map<String, Any?>? = null,
    var groupProperties: Map<String, Any?>? = null
)
