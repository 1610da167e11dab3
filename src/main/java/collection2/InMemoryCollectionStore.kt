/*
 * Keeps all collections in one MutableStateFlow list, and every mutation publishes a new list.
 * Single upserts keep the createdAt ordering, but replaceAll and upsertAll do not sort.
 */
package collection2

import app.collection3.Collection
import collection3.CollectionId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * In-memory implementation backed by a MutableStateFlow.
 *
 * Every change publishes a new List snapshot to the StateFlow.
 */
class InMemoryCollectionStore : CollectionStore {

    private val state = MutableStateFlow<List<Collection>>(emptyList())
    override val collections: StateFlow<List<Collection>> = state.asStateFlow()

    override suspend fun upsert(collection: Collection) {
        val id = collection.id
        // `update` may rerun this lambda under contention, so it copies `current` and never
        // mutates the published snapshot.
        state.update { current ->
            val cur = current.toMutableList()
            val idx = cur.indexOfFirst { it.id == id }

            if (idx == -1) {
                // A new collection goes before the first one created earlier than it.
                var insertIndex = cur.indexOfFirst { it.createdAt < collection.createdAt }
                if (insertIndex != -1) {
                    cur.add(insertIndex, collection)
                } else {
                    cur.add(collection)
                }
            } else {
                // A known id keeps its position even if its createdAt changed.
                cur[idx] = collection
            }

            cur
        }
    }

    override suspend fun remove(collectionId: CollectionId) {
        state.update { cur -> cur.filterNot { it.id == collectionId } }
    }

    override suspend fun replaceAll(list: List<Collection>) {
        state.value = list
    }

    override suspend fun upsertAll(list: List<Collection>) {
        state.update { current ->
            val map = current.associateBy{it.id}.toMutableMap()
            for (it in list) {
                map[it.id] = it
            }
            map.values.toList()
        }
    }

    override fun clear(): Result<Unit> = kotlin.runCatching {
        state.value = emptyList()
    }
}
