/*
 * Holds thirteen nullable, private, read-only values with no accessors, and Java serialization can
 * write it only if the List and Map contents are themselves serializable at runtime.
 */
package app.auth

import java.io.Serializable
import java.util.Date

class Payload(
    private val title: String?,
    private val subtitle: String?,
    private val message: String?,
    private val code: String?,
    private val reference: String?,
    private val retryable: Boolean?,
    private val detail: String?,
    private val timestamp: Date?,
    private val items: List<Any>?,
    private val extra: Map<String, Any>?,
    private val context: Map<String, Any>?,
    private val tags: Map<String, Any>?,
    private val level: String?,
) : Serializable
