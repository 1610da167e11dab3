/*
 * Contract for renaming one tag on an image asset and returning the updated asset.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset.ImageAsset

interface UpdateTagByAssetIdUseCase:
    ResultCall<UpdateTagByAssetIdUseCase.UpdateTagInput, ImageAsset> {
    /**
     * Holds the asset, the tag to replace and its new value.
     */
    data class UpdateTagInput(
        val asset: ImageAsset,
        val oldTag: String,
        val newTag: String
    )
}
