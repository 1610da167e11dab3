package images

import app.ui.modifiers.resolveImageDataForQuality as resolveForQuality
import asset.Asset
import asset.ImageQuality

/**
 * [app.ui.modifiers.resolveImageDataForQuality] under the package the image picker imports it from.
 */
fun Asset.resolveImageDataForQuality(size: Int, imageQuality: ImageQuality): Any =
    resolveForQuality(size, imageQuality)
