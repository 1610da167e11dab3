/*
 * Upscaling as a ResultCall whose Input pairs the source Asset with the UpscaleParameters to
 * apply.
 */
package app.images

import app.domain.upscale.UpscaleParameters
import app.net.call.ResultCall
import asset.Asset

interface UpscaleImage : ResultCall<UpscaleImage.Input, Asset> {
    data class Input(
        val asset: Asset,
        val parameters: UpscaleParameters,
    )
}
