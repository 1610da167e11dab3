/*
 * Declares suspending single-model operations: fetch, delete, update, create and train. All but
 * delete return a ModelContainerEntity, and the interface is itself a ResponseSource of that type.
 */
package api.model

import app.api.ResponseSource
import app.entity.ModelContainerEntity
import app.entity.UpdateModelsParametersEntity

sealed interface ModelsAPI : ResponseSource<ModelContainerEntity> {
    suspend fun getModel(modelId: String): ModelContainerEntity

    suspend fun deleteModel(modelId: String): Unit

    suspend fun putModel(
        modelId: String,
        body: UpdateModelsParametersEntity
    ): ModelContainerEntity

    suspend fun postModel(): ModelContainerEntity
    suspend fun trainModel(modelId: String): ModelContainerEntity
}
