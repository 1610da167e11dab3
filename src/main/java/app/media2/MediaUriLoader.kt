/*
 * Decodes a media Uri through the image decoder and turns any thrown exception into a failed
 * Result instead of rethrowing it.
 */
package app.media2

import android.net.Uri
import app.media.ImageDecoder
import asset.Asset

class MediaUriLoader(
    private val mediaReader: ImageDecoder
): UriLoader {

    override suspend fun call(uri: Uri): Result<Asset.MediaAsset?> =
        kotlin.runCatching {
            mediaReader.decodeUri(uri)
        }
}
