package app.bindings

import app.images.UpscaleImage
import org.kodein.type.TypeReference

/**
 * Token for the image-editing upscaler.
 */
@Suppress("unused")
internal class AssetLoaderToken : TypeReference<UpscaleImage>()
