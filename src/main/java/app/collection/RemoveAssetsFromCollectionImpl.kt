/*
 * Removes assets from a collection through the repository. On success, it lowers the stored
 * collection's asset count and returns the assets without that collection id.
 */
package app.collection

import asset.Asset
import collection2.CollectionStore
import collection2.TeamsRepository
import app.util.then

class RemoveAssetsFromCollectionImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : RemoveAssetsFromCollection {
    override suspend fun call(input: RemoveAssetsFromCollection.RemoveAssetsInput): Result<List<Asset.ImageAsset>> {
        return collectionManager.removeAssetsFromCollection(
            collectionId = input.collectionId.value,
            assets = input.assets.map { it.id },
        ).onSuccess {
            // The collection is looked up by id in the store's current list. If it is not there,
            // the store is left unchanged.
            val collection = observableCollections.collections.value.find { it.id == input.collectionId }
            if (collection != null) {
                // The count drops by the number of assets passed in. For example, 8 − 3 gives 5.
                observableCollections.upsert(
                    collection.copy(
                        assetCount = collection.assetCount - input.assets.size,
                    )
                )
            }
        }.then {
            // Each returned asset has the collection id taken out of its collectionIds.
            Result.success(input.assets.map { asset ->
                asset.copy(collectionIds = asset.collectionIds - input.collectionId)
            })
        }
    }
}
