/*
 * Contract for decoding an image URI into a media asset and reading dimensions from encoded image
 * bytes.
 */
package app.media

import android.net.Uri
import asset.Asset.MediaAsset
import asset.metadata.Dimensions
import java.io.FileNotFoundException

interface ImageDecoder {

    @Throws(FileNotFoundException::class)
    fun decodeUri(uri: Uri): MediaAsset?

    fun readSize(byteArray: ByteArray): Dimensions?
}
