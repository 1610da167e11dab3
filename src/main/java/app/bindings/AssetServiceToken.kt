package app.bindings

import app.images.EraseBackground
import org.kodein.type.TypeReference

/**
 * Token for the image-editing background eraser.
 */
@Suppress("unused")
internal class AssetServiceToken : TypeReference<EraseBackground>()
