package app.content

import io.ktor.utils.io.j_2
import ue.c_2
import ue.x_2

/**
 * contentLength defaults to null, which the base class treats as an unknown size.
 */
class WriteChannelLambdaContent(
    private val body: suspend (j_2) -> Unit,
    override val contentType: c_2?,
    private val extraHeaders: x_2? = null,
    override val contentLength: Long? = null,
) : OutgoingContent.WriteChannelContent() {

    override suspend fun writeTo(channel: j_2) {
        body(channel)
    }
}
