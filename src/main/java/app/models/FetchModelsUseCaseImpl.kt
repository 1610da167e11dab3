/*
 * Passes each fetch input field unchanged to the model trainer's getModels.
 */
package app.models

import domain.manager.models.ModelTrainer

class FetchModelsUseCaseImpl(private val modelsManager: ModelTrainer) : FetchModelsUseCase {
    override suspend fun call(input: FetchModelInput): Result<Unit> {
        return modelsManager.getModels(input.privacy, input.status, input.refresh)
    }
}
