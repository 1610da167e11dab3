/*
 * Turns a suspending lambda into streamed content: writeTo hands the channel straight to the
 * lambda; contentLength stays null, meaning unknown size, unless supplied.
 */
package app.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

class WriteChannelLambdaContent(
    private val body: suspend (ByteWriteChannel) -> Unit,
    override val contentType: ContentType?,
    private val extraHeaders: HttpStatusCode? = null,
    override val contentLength: Long? = null,
) : OutgoingContent.WriteChannelContent() {

    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
