/*
 * Opens an image from a content URI through the Context's ContentResolver and decodes it to a
 * Bitmap. When the pixel buffer exceeds 3 MiB it is shrunk, then it is re-encoded at quality 100
 * into a MediaAsset named after the last path segment. A null stream or an undecodable image
 * yields null, while FileNotFoundException from the resolver propagates. readSize decodes encoded
 * bytes only to report their dimensions.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import asset.Asset.MediaAsset
import asset.metadata.Dimensions
import asset.metadata.ImageFormat
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import kotlin.math.sqrt

class ContentImageDecoder(private val context: Context) : ImageDecoder {

    private fun openStream(context: Context, uri: Uri): InputStream? {
        val contentResolver = context.contentResolver
        return contentResolver.openInputStream(uri)
    }

    @Throws(FileNotFoundException::class)
    override fun decodeUri(uri: Uri): MediaAsset? {
        return openStream(context, uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, null)?.let { originalBitmap ->
                val bitmap = if (originalBitmap.allocationByteCount > 3 * 1024 * 1024) {
                    val compressionFactor =
                        sqrt(originalBitmap.byteCount.toDouble() / (3 * 1024 * 1024))
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        originalBitmap,
                        (originalBitmap.width / compressionFactor).toInt(),
                        (originalBitmap.height / compressionFactor).toInt(),
                        true
                    )
                    // The original is recycled only after the scaled copy exists; without scaling,
                    // the same bitmap is kept and compressed.
                    originalBitmap.recycle()
                    scaledBitmap
                } else
                    originalBitmap

                // The format comes from the resolver's MIME subtype, so "image/png" gives "png".
                // Any other or missing type is re-encoded as png.
                val imageFormat = ImageFormat.fromMimeType(
                    context.contentResolver.getType(uri)?.substringAfter("image/")
                ).takeUnless { it == ImageFormat.UNKNOWN } ?: ImageFormat.PNG
                // Bitmap.CompressFormat.valueOf uses the ImageFormat enum name, so each chosen
                // format's name must match a CompressFormat constant.
                ByteArrayOutputStream().let { output ->
                    bitmap.compress(
                        Bitmap.CompressFormat.valueOf(imageFormat.name), 100,
                        output
                    )
                    val bytes = output.toByteArray()
                    // The name is null when the URI has no path.
                    val name = uri.path?.substringAfterLast("/")
                    MediaAsset(
                        data = bytes,
                        mimeType = imageFormat,
                        name = name
                    )
                }
            }
        }
    }

    /**
     * Returns null when the bytes cannot be decoded as an image.
     */
    override fun readSize(byteArray: ByteArray): Dimensions? =
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)?.let { bitmap ->
            Dimensions(
                width = bitmap.width,
                height = bitmap.height
            )
        }
}
