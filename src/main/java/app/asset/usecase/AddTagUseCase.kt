/*
 * Declares a result-returning call that takes an image asset and tag and yields an image asset.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset.ImageAsset

interface AddTagUseCase : ResultCall<AddTagUseCase.Input, ImageAsset> {
    data class Input(
        val asset: ImageAsset,
        val tag: String
    )
}
