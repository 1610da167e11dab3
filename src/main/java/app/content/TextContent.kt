package app.content

import ue.c_2
import ue.e_2
import ue.x_2

class TextContent(
    private val text: String,
    override val contentType: c_2,
    private val extraHeaders: x_2? = null,
) : OutgoingContent.ByteArrayContentBase() {

    // UTF-8 is encoded directly, other charsets go through their encoder
    private val bytes: ByteArray = run {
        // UTF-8 is used when the lookup on contentType returns null.
        val charset = e_2.a(contentType) ?: Charsets.UTF_8
        if (charset == Charsets.UTF_8) {
            text.encodeToByteArray()
        } else {
            if_.a_2.g(charset.newEncoder(), text, 0, text.length)
        }
    }

    /**
     * Bytes are encoded once at construction, so this always matches bytes().
     */
    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    /**
     * Only the first 30 characters are shown, so long bodies stay short here.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
