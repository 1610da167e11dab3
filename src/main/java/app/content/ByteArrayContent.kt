/*
 * Sends a ready byte array as outgoing content whose declared length is always the array's size,
 * known before sending.
 */
package app.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

internal class ByteArrayContent(
    private val bytes: ByteArray,
    override val contentType: ContentType? = null,
    private val extraHeaders: HttpStatusCode? = null,
) : OutgoingContent.ByteArrayContentBase() {

    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes
}
