package app.training

import app.model.Model
import domain.manager.models.ModelClassRepository

internal class UpdateModelClassUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : UpdateModelClassUseCase {
    /**
     * Passes null for the visible name; UpdateModelNameUseCaseImpl makes the same call with the
     * opposite split.
     */
    override suspend fun invoke(input: UpdateModelClassUseCase.Input): Result<Model> =
        modelManager.updateModelClass(
            modelId = input.model.value,
            modelVisibleName = null,
            modelClass = input.modelClass,
        )
}
