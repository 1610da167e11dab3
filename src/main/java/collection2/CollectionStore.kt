package collection2

import app.collection3.Collection as Collection2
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
    val collections: StateFlow<List<Collection2>>

    /**
     * Insert or update a single collection by its CollectionId (which is the collection id).
     */
    suspend fun upsert(collection: Collection2)

    /**
     * Remove a collection by collectionId.
     */
    suspend fun remove(collectionId: CollectionId)

    /**
     * Replace the entire store contents with [list].
     */
    suspend fun replaceAll(list: List<Collection2>)

    /**
     * Upsert multiple collections producing a single update notification.
     */
    suspend fun upsertAll(list: List<Collection2>)

    /**
     * Clear all cached collections.
     */
    fun clear(): Result<Unit>
}
