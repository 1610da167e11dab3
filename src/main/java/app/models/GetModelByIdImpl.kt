/*
 * Resolves a model by id and reads the in-memory ModelsStorage flow first unless a forced refresh
 * is requested. On a forced refresh or a cache miss it fetches the model from ModelClassRepository
 * and writes it back into storage, so later non-forced calls find it locally. Any thrown error
 * becomes a failed Result.
 */
package app.models

import app.model.Model
import app.model.ModelId
import domain.manager.models.ModelClassRepository
import domain.manager.models.ModelsStorage

class GetModelByIdImpl(
    private val observableModels: ModelsStorage,
    private val modelManager: ModelClassRepository
) : ModelRefreshUseCase {


    override suspend fun call(input: ModelRefreshUseCase.ModelRefreshInput): Result<Model> {
        return try {
            if (input.forceRefresh) {
                Result.success(getModelById(input.modelId))
            } else {
                val model =
                    observableModels.modelsFlow.value.find { it.id == input.modelId }
                if (model == null) {
                    Result.success(getModelById(input.modelId))
                }else{
                    Result.success(model)
                }
            }

        } catch (t: Throwable) {
            Result.failure(t)
        }
    }


    private suspend fun getModelById(id: ModelId): Model {
        // getOrThrow turns a repository failure into an exception, which call's catch wraps back
        // into Result.failure, and storage is then left unchanged.
        val model = modelManager.getModelById(id.value).getOrThrow()
        observableModels.addOrUpdateModel(model)
        return model
    }
}
