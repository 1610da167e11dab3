/*
 * Creates a model through the repository and returns only its id.
 */
package app.models

import app.model.ModelId
import domain.manager.models.ModelClassRepository

class CreateModelUseCaseImpl(private val modelManager: ModelClassRepository) : CreateModelUseCase {
    override suspend fun call(): Result<ModelId> = runCatching {
        // Because getOrThrow rethrows, runCatching turns a failed creation into a failed Result.
        modelManager.createModel().getOrThrow().id
    }
}
