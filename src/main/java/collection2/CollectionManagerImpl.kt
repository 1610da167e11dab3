/*
 * Adapts two collection API clients to TeamsRepository: `getAllCollections` walks the paged
 * listing, and the other methods issue one API call each, mapping results with `toSummary`.
 * Delete, create and update run inside `runCatchingBusinessException`, while the asset add and
 * remove calls use plain `kotlin.runCatching`. The injected handler is exposed as
 * `businessManager` for BusinessManagerProvider.
 */
package collection2

import app.collection3.Collection
import app.mapper.toSummary
import asset.AssetId
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import collection.CollectionsApi
import collection.GetCollectionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class CollectionManagerImpl(
    private val collectionsAPI: GetCollectionsApi,
    private val collectionAPI: CollectionsApi,
    private val exceptionHandler: BusinessManager
) : TeamsRepository, BusinessManagerProvider {

    override suspend fun deleteCollectionById(id: String): Result<Unit> = runCatchingBusinessException {
        collectionAPI.deleteCollection(id)
    }

    /**
     * The flow is cold, so no request is made until it is collected, and each collection starts
     * again from the first page with a null token. Each page is emitted on its own rather than
     * accumulated, and an empty page is still emitted. For example, two pages whose tokens are "a"
     * and then null give two emissions.
     */
    override suspend fun getAllCollections(): Flow<List<Collection>> {
        return flow {
            // Emits one page at a time until no next pagination token is returned.
            var paginationToken: String? = null
            do {
                val colPage = collectionsAPI.getCollections(paginationToken)
                val collections = colPage.collections
                paginationToken = colPage.nextPaginationToken
                emit(collections.map { it.toSummary() })
            } while (paginationToken != null)
        }
    }

    override suspend fun createCollection(name: String): Result<Collection> = runCatchingBusinessException {
        collectionAPI.getCollection(name).toSummary()
    }

    override val businessManager: BusinessManager
        get() = exceptionHandler

    override suspend fun updateCollection(collectionId: String, name: String): Result<Collection> {
        return runCatchingBusinessException {
            collectionAPI.getCollectionAsset(collectionId, name).toSummary()
        }
    }

    /**
     * Each AssetId is unwrapped to its raw value before the call, and any thrown exception becomes
     * a failed Result instead of going through the business handler.
     */
    override suspend fun addAssetsToCollection(collectionId: String, assets: List<AssetId>): Result<Unit> = kotlin.runCatching {
        collectionAPI.putAssetsToCollection(collectionId, assets.map { it.value })
    }

    override suspend fun removeAssetsFromCollection(collectionId: String, assets: List<AssetId>): Result<Unit> = kotlin.runCatching {
        collectionAPI.deleteAssetsFromCollection(collectionId, assets.map { it.value })
    }
}
