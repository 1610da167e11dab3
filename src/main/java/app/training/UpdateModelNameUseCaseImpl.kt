/*
 * Sends a change of a model's name to the repository.
 */
package app.training

import app.model.Model
import domain.manager.models.ModelClassRepository

internal class UpdateModelNameUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : UpdateModelNameUseCase {
    /**
     * modelClass is passed as null, the mirror of UpdateModelClassUseCaseImpl, which sends a null
     * name instead.
     */
    override suspend fun call(input: UpdateModelNameUseCase.Input): Result<Model> =
        modelManager.updateModel(
            modelId = input.model.value,
            name = input.name,
            modelClass = null,
        )
}
