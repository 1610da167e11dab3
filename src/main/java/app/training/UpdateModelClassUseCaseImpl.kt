/*
 * Sends a change of a model's class to the repository.
 */
package app.training

import app.model.Model
import domain.manager.models.ModelClassRepository

internal class UpdateModelClassUseCaseImpl(
    private val modelManager: ModelClassRepository,
) : UpdateModelClassUseCase {
    /**
     * The name is passed as null, so only the class is supplied; the ModelId is unwrapped to its
     * raw value first.
     */
    override suspend fun call(input: UpdateModelClassUseCase.Input): Result<Model> =
        modelManager.updateModel(
            modelId = input.model.value,
            name = null,
            modelClass = input.modelClass,
        )
}
