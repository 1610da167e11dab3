/*
 * Writes assets into the shared MediaStore image collection. saveImagesToGallery runs on the IO
 * dispatcher and saves the images one at a time. The first failure is rethrown, so later images
 * are not attempted, but earlier ones stay saved. Each save inserts a row, streams the asset bytes
 * into it, and deletes that row again if anything fails.
 */
package app.gallery

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import asset.Asset
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import logging.Logger
import logging.LoggerFactory
import logging.logger
import time.Clocks

class AndroidImageSaver(
  private val contentResolver: ContentResolver,
  loggerFactory: LoggerFactory,
) : ImageSaver, CoroutineScope by MainScope() {
  private val logger: Logger = logger(loggerFactory, AndroidImageSaver::class)

  override suspend fun saveImagesToGallery(images: List<Asset>) = withContext(Dispatchers.IO) {
    images.forEach { image ->
      saveImage(image)
    }
  }

  private fun saveImage(image: Asset) {
    val values = ContentValues()
    val nowTime = Clocks.now().toEpochMilliseconds()
    // All three date columns get the same moment: taken in milliseconds, added and modified in seconds.
    values.put("datetaken", nowTime)
    values.put("date_modified", nowTime / 1000)
    values.put("date_added", nowTime / 1000)
    // Every entry is labelled as a JPEG, whatever the source bytes are.
    values.put("mime_type", "image/jpeg")

    var uri: Uri? = null
    try {
      uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: throw NoSuchElementException("Cannot create image saver destination file.")

      // In-memory media is read from its byte array, while image and thumbnail assets are
      // downloaded from their base URL. use closes the input stream even on failure.
      when (image) {
        is Asset.MediaAsset -> ByteArrayInputStream(image.data)
        is Asset.ImageAsset -> URL(image.url.base).openStream()
        is Asset.Thumbnail -> URL(image.url.base).openStream()
      }
        .use { inputStream -> writeToUri(inputStream, uri) }
    } catch (error: Throwable) {
      // Remove the half-written gallery entry before reporting the failure
      if (uri != null) {
        deleteImage(uri)
      }
      logger.error(error)
      throw error
    }
  }

  private fun deleteImage(uri: Uri) {
    contentResolver.delete(uri, null, null)
  }

  private fun writeToUri(inputStream: InputStream, uri: Uri) {
    contentResolver.openOutputStream(uri)?.use { outputStream ->
      val buf = ByteArray(1024)
      var len = 0

      // Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends the loop.
      do {
        len = inputStream.read(buf)
        if (len > 0) outputStream.write(buf, 0, len)
      } while (len > 0)
    }
  }

  companion object {
  }
}
