/*
 * A ResultCall that takes a model id and one MediaAsset and yields an Asset.
 */
package app.training

import app.model.ModelId
import app.net.call.ResultCall
import asset.Asset

interface UploadTrainingImagesUseCase : ResultCall<UploadTrainingImagesUseCase.Input, Asset> {
    data class Input(
        val modelId: ModelId,
        val media: Asset.MediaAsset,
    )
}
