/*
 * Maps a MIME type string to PNG, JPEG or UNKNOWN.
 */
package asset.metadata

import java.util.Locale

enum class ImageFormat {
    PNG,
    JPEG,
    UNKNOWN,
    ;

    companion object {
        fun fromMimeType(mimeType: String?): ImageFormat {
            // Null gives UNKNOWN; bare "png" also matches, and "image/jpg" is UNKNOWN.
            val info = mimeType?.removePrefix("image/")
                ?.lowercase(Locale.ROOT)
            return when (info) {
                "png" -> PNG
                "jpeg" -> JPEG
                else -> UNKNOWN
            }
        }
    }
}
