package domain.manager.models

import app.model.Model
import app.model.ModelClass
import asset.Asset

/**
 * Every operation returns a Result, so callers must check for failure before using the value.
 */
interface ModelClassRepository {

    suspend fun getModelClass(id: String): Result<Model>
    suspend fun fetchModelClass(id: String): Result<Model>
    suspend fun deleteModelClass(id: String): Result<Unit>
    suspend fun updateModelClass(id: String, name: String, modelClass: ModelClass): Result<Model>
    suspend fun sendCommand(id: String, command: Asset.MediaAsset): Result<Asset>
    suspend fun fetchDefaultClass(): Result<Model>

}
