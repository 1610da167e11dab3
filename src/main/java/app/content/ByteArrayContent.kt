package app.content

import ue.c_2
import ue.x_2

internal class ByteArrayContent(
    private val bytes: ByteArray,
    override val contentType: c_2? = null,
    private val extraHeaders: x_2? = null,
) : OutgoingContent.ByteArrayContentBase() {

    /**
     * Always the array size, so the length is never null here.
     */
    override val contentLength: Long
        get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes
}
