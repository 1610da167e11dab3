package encoding

import java.util.Base64

object Base64Encoder {
    /**
     * Standard Base64 alphabet with padding, no line breaks.
     */
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}
