package app.training

import app.model.Model
import app.model.ModelId
import domain.manager.models.ModelClassRepository

internal class TrainModelUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : TrainModelUseCase {
    /**
     * Calls trainModel with the raw id value and returns its Result.
     */
    override suspend fun call(input: ModelId): Result<Model> = modelManager.trainModel(input.value)
}
