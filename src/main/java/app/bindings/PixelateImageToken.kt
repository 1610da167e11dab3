/*
 * Kodein type token whose captured type argument is PixelateImage.
 */
package app.bindings

import app.images.PixelateImage
import org.kodein.type.TypeReference

class PixelateImageToken : TypeReference<PixelateImage>()
