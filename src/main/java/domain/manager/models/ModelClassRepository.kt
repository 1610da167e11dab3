/*
 * Declares suspend model operations: create, read, train, update, delete, and training-image
 * upload, each returning a Result.
 */
package domain.manager.models

import app.model.Model
import app.model.ModelClass
import asset.Asset

interface ModelClassRepository {

    suspend fun getModelById(modelId: String): Result<Model>
    suspend fun trainModel(modelId: String): Result<Model>
    suspend fun deleteModel(modelId: String): Result<Unit>

    /**
     * A null name or class leaves that field unchanged.
     */
    suspend fun updateModel(modelId: String, name: String?, modelClass: ModelClass?): Result<Model>
    /**
     * Accepts only the MediaAsset subtype but yields a general Asset.
     */
    suspend fun uploadTrainingImage(modelId: String, mediaAsset: Asset.MediaAsset): Result<Asset>
    suspend fun createModel(): Result<Model>

}
