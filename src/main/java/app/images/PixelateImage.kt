/*
 * Pixelation as a ResultCall whose Input pairs the source Asset with the PixelateParameters to
 * apply.
 */
package app.images

import app.net.call.ResultCall
import asset.Asset
import pixelate.PixelateParameters

interface PixelateImage : ResultCall<PixelateImage.Input, Asset> {
    data class Input(
        val asset: Asset,
        val parameters: PixelateParameters,
    )
}
