/*
 * Encodes the string once, at construction, in the charset named by the content type, then serves
 * those bytes as fixed-length outgoing content.
 */
package app.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import io.ktor.utils.io.charsets.encodeToByteArray

class TextContent(
    private val text: String,
    override val contentType: ContentType,
    private val extraHeaders: HttpStatusCode? = null,
) : OutgoingContent.ByteArrayContentBase() {

    // UTF-8 is encoded directly, other charsets go through their encoder
    private val bytes: ByteArray = run {
        // A content type with no charset parameter is encoded as UTF-8.
        val charset = contentType.charset() ?: Charsets.UTF_8
        if (charset == Charsets.UTF_8) {
            text.encodeToByteArray()
        } else {
            charset.newEncoder().encodeToByteArray(text, 0, text.length)
        }
    }

    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    /**
     * Shows at most 30 characters of the text, keeping long bodies short.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
