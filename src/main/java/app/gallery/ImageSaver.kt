/*
 * Saves a batch of assets into the device's image gallery and suspends until finished.
 */
package app.gallery

import asset.Asset

interface ImageSaver {
  suspend fun saveImagesToGallery(images: List<Asset>)
}
