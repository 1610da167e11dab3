package app.training

import asset.Asset
import domain.manager.models.ModelClassRepository

internal class UploadTrainingImagesUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : UploadTrainingImagesUseCase {
    /**
     * Sends the media through sendCommand, keyed by the raw model id value.
     */
    override suspend fun invoke(input: UploadTrainingImagesUseCase.Input): Result<Asset> =
        modelManager.sendCommand(input.modelId.value, input.media)
}
