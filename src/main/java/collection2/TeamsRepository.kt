package collection2

import app.collection3.Collection
import asset.AssetId
import kotlinx.coroutines.flow.Flow

/**
 * The user's collections on the server. Every operation but getAllCollections reports its outcome
 * through Result; getAllCollections emits one list per page.
 */
interface TeamsRepository {
    suspend fun getAllCollections(): Flow<List<Collection>>

    suspend fun createCollection(name: String): Result<Collection>

    suspend fun updateCollection(collectionId: String, name: String): Result<Collection>

    suspend fun addAssetsToCollection(collectionId: String, assets: List<AssetId>): Result<Unit>

    suspend fun removeAssetsFromCollection(collectionId: String, assets: List<AssetId>): Result<Unit>

    suspend fun deleteCollectionById(id: String): Result<Unit>
}
