package app.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Represents a body of outgoing requests and responses.
 */
public sealed class OutgoingContent {

    /**
     * Provides a binary channel to write the content.
     */
    public abstract class WriteChannelContent : OutgoingContent() {

        /**
         * Called when the content is ready to be written.
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Provides a binary channel to read the content.
     */
    public abstract class ReadChannelContent : OutgoingContent() {

        /**
         * Called when the content is ready to be read.
         */
        public abstract fun readFrom(): ByteReadChannel
    }

    /**
     * Provides a byte array that represents the content.
     */
    public abstract class ByteArrayContentBase : OutgoingContent() {

        /**
         * Called when the content is ready to transmit.
         */
        public abstract fun bytes(): ByteArray
    }

    /**
     * Marker content for no content
     */
    public abstract class NoContent : OutgoingContent()

    /**
     * Headers of this content; empty by default.
     */
    public open val headers: Headers
        get() = Headers.Empty

    /**
     * The body size as specified by the `Content-Length` header or `null` if the body size is unknown.
     */
    public open val contentLength: Long?
        get() = null

    /**
     * The `Content-Type` header.
     */
    public open val contentType: ContentType?
        get() = null
}
