package app.training

import asset.Asset
import domain.manager.models.ModelClassRepository

internal class UploadTrainingImagesUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : UploadTrainingImagesUseCase {
    /**
     * Sends the media through uploadTrainingImage, keyed by the raw model id value.
     */
    override suspend fun call(input: UploadTrainingImagesUseCase.Input): Result<Asset> =
        modelManager.uploadTrainingImage(input.modelId.value, input.media)
}
