/*
 * Keeps a single model list in a MutableStateFlow and exposes it read-only through modelsFlow.
 * Each writer builds a new list inside update, which can rerun its lambda if another writer
 * changed the value meanwhile. Models are matched by id through IdUtil.isSameValue.
 */
package domain.manager.models

import app.domain.model.Privacy
import app.model.IdUtil
import app.model.Model
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ModelsStorageImpl : ModelsStorage {
    private val modelsState = MutableStateFlow<List<Model>>(emptyList())
    private val models = modelsState.asStateFlow()

    override fun clearAll(): Result<Unit> {
        return runCatching {
            modelsState.update {
                emptyList()
            }
        }
    }

    override suspend fun replaceModelsFor(list: List<Model>, privacy: Privacy) {
        // Models of other privacies keep their order and the new list goes after them; e.g. [A(P),
        // B(Q)] replaced for Q with [C] gives [A, C].
        modelsState.update { existingModels ->
            existingModels.filter { it.privacy != privacy } + list
        }
    }

    override suspend fun removeModelsByName(name: String) {
        modelsState.update { models ->
            models.filter {
                !IdUtil.isSameValue(it.id, name)
            }
        }
    }

    override suspend fun upsertModels(list: List<Model>) {
        modelsState.update { models ->
            val inputValuesWithUpdatesValues = if (models.isEmpty()) {
                // With nothing stored, the input is taken as is, including any repeated ids.
                list
            }
            else {
                val itemsNotAlreadyExisting = list.filter { item ->
                    models.none { IdUtil.isSameValue(it.id, item.id) }
                }
                // Updated models keep their stored position and unseen ids go to the end; e.g.
                // stored [A1, B1] upserted with [B2, C] gives [A1, B2, C].
                val containerWithUpdates = models.map {
                    // If the input holds the same id twice, only the first one is used as the
                    // update.
                    val matchingUpdate = list.firstOrNull { item -> IdUtil.isSameValue(item.id, it.id) }
                    matchingUpdate ?: it
                }
                containerWithUpdates + itemsNotAlreadyExisting
            }
            inputValuesWithUpdatesValues
        }
    }

    override val modelsFlow: StateFlow<List<Model>> get() = models

    override suspend fun addOrUpdateModel(model: Model) {
        modelsState.update { models ->
            if (models.isNotEmpty()) {
                val it = models.firstOrNull { IdUtil.isSameValue(it.id, model.id) }
                if (it == null) {
                    models + model
                }
                else {
                    // Every stored entry with a matching id is replaced, not only the first one.
                    models.map {
                        if (IdUtil.isSameValue(it.id, model.id)) {
                            model
                        }
                        else {
                            it
                        }
                    }
                }
            }
            else {
                listOf(model)
            }
        }
    }
}
