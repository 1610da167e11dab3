/*
 * Kodein type token whose captured type argument is UpscaleImage.
 */
package app.bindings

import app.images.UpscaleImage
import org.kodein.type.TypeReference

class UpscaleImageToken : TypeReference<UpscaleImage>()
