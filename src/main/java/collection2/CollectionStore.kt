package collection2

import app.collection3.Collection
import collection3.CollectionId
import kotlinx.coroutines.flow.StateFlow

/**
 * A store holding collections keyed by CollectionId (collection id).
 *
 * The in-memory implementation uses a MutableStateFlow to publish the current collections snapshot.
 */
interface CollectionStore {

    /**
     * StateFlow that emits the current snapshot of collections whenever the store changes.
     */
    val collections: StateFlow<List<Collection>>

    /**
     * Insert or update a single collection by its CollectionId (which is the collection id).
     */
    suspend fun upsert(collection: Collection)

    /**
     * Remove a collection by collectionId.
     */
    suspend fun remove(collectionId: CollectionId)

    /**
     * Replace the entire store contents with [list].
     */
    suspend fun replaceAll(list: List<Collection>)

    /**
     * Upsert multiple collections producing a single update notification.
     */
    suspend fun upsertAll(list: List<Collection>)

    /**
     * Clear all cached collections.
     */
    fun clear(): Result<Unit>
}
