package app.ui.modifiers

import asset.Asset
import asset.ImageQuality
import asset.adapt

/**
 * Data already in memory wins. URLs for images over 512 KB are resized for the requested size
 * and quality.
 */
fun Asset.resolveImageDataForQuality(size: Int, imageQuality: ImageQuality): Any = when (this) {
    is Asset.MediaAsset -> data
    is Asset.ImageAsset -> {
        val largeUrlSize = 512
        data ?: if (metadata.size.value > largeUrlSize) {
            url.adapt(size, imageQuality)
        } else {
            url
        }
    }
    is Asset.Thumbnail -> url
}

/**
 * Same order as above, but never resizes.
 */
fun Asset.resolveImageData(): Any = when (this) {
    is Asset.MediaAsset -> data
    is Asset.ImageAsset -> data ?: url
    is Asset.Thumbnail -> url
}
