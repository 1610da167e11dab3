package domain.manager.models

import app.domain.model.Privacy
import app.model.Model
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the model list seen through modelsFlow; writers change it by privacy, by id or by name.
 */
interface ModelsStorage {
    fun clearAll(): Result<Unit>
    suspend fun replaceModelsFor(list: List<Model>, privacy: Privacy)
    suspend fun removeModelsByName(name: String)
    suspend fun upsertModels(list: List<Model>)
    val modelsFlow: StateFlow<List<Model>>
    suspend fun addOrUpdateModel(model: Model)
}
