package app.bindings

import app.images.PixelateImage
import org.kodein.type.TypeReference

/**
 * Token for the image-editing pixelator.
 */
@Suppress("unused")
internal class AssetSettingsToken : TypeReference<PixelateImage>()
