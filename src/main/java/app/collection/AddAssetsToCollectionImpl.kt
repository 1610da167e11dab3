/*
 * Adds assets to a collection through the repository and, only when that succeeds, raises the
 * collection's asset count in the store. It then returns the same assets, each tagged with the
 * collection id. The repository call comes first, so the store never counts assets that failed to
 * be added.
 */
package app.collection

import asset.Asset
import collection2.CollectionStore
import collection2.TeamsRepository
import app.util.then

class AddAssetsToCollectionImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : AddAssetsToCollection {
    override suspend fun call(input: AddAssetsToCollection.Input): Result<List<Asset.ImageAsset>> {
        val result = collectionManager.addAssetsToCollection(
            collectionId = input.collection.id.value,
            assets = input.assets.map { it.id },
        )

        // The count goes up by the number of assets passed in. For example, 5 + 3 gives 8.
        if (result.isSuccess) {
            observableCollections.upsert(
                input.collection.copy(
                    assetCount = input.collection.assetCount + input.assets.size,
                )
            )
        }

        // Each returned asset gets the collection id added to its collectionIds.
        return result.then {
            Result.success(
                input.assets.map { asset ->
                    asset.copy(collectionIds = asset.collectionIds + input.collection.id)
                }
            )
        }
    }
}
