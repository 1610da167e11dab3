/*
 * Encodes a media asset's bytes as Base64 and wraps them in a data URI whose image subtype follows
 * the asset's format.
 */
package app.media

import asset.Asset.MediaAsset
import asset.metadata.ImageFormat
import encoding.Base64Encoder

class Base64DataUriBuilder : DataUriBuilder {

    private val pattern = "data:image/\\w{2,4};base64,(?<encoded>.*)".toRegex()

    override fun toDataUri(media: MediaAsset): String {
        val base64 = Base64Encoder.encode(media.data)
        // The when is exhaustive over ImageFormat, so PNG gives "data:image/png;base64,..." and
        // UNKNOWN uses "*".
        val mime = when (media.mimeType) {
            ImageFormat.PNG -> "png"
            ImageFormat.JPEG -> "jpeg"
            ImageFormat.UNKNOWN -> "*"
        }
        return "data:image/$mime;base64,$base64"
    }
}
