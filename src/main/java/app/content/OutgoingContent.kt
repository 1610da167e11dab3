package app.content

import io.ktor.utils.io.g_2
import io.ktor.utils.io.j_2
import ue.c_2
import ue.m_2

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
        public abstract suspend fun writeTo(channel: j_2)
    }

    /**
     * Provides a binary channel to read the content.
     */
    public abstract class ReadChannelContent : OutgoingContent() {

        /**
         * Called when the content is ready to be read.
         */
        public abstract fun readFrom(): g_2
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
    public open val headers: m_2
        get() = m_2.a.a()

    /**
     * The body size as specified by the `Content-Length` header or `null` if the body size is unknown.
     */
    public open val contentLength: Long?
        get() = null

    /**
     * The `Content-Type` header.
     */
    public open val contentType: c_2?
        get() = null
}
