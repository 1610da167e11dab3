/*
 * Deletes a model through the repository, then removes it from local storage only if the deletion
 * succeeded.
 */
package app.models

import app.model.ModelId
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelsStorage

class DeleteModelUseCaseImpl(
    private val modelManager: ModelClassRepository,
    private val observableModels: ModelsStorage
) : DeleteModelUseCase {
    override suspend fun call(input: ModelId): Result<Unit> {
        // A failed delete leaves storage untouched and is returned unchanged.
        return modelManager.deleteModel(input.value).onSuccess {
            observableModels.removeModelsByName(input.value)
        }
    }
}
