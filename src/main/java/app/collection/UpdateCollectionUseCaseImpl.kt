/*
 * Renames a collection through the repository and mirrors a successful result into the store.
 */
package app.collection

import app.collection3.Collection
import collection2.CollectionStore
import collection2.TeamsRepository

class UpdateCollectionUseCaseImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : UpdateCollectionUseCase {

    /**
     * Returns the repository's Result unchanged; only a non-null success is upserted, so a failure
     * leaves the store untouched.
     */
    override suspend fun call(input: UpdateCollectionUseCase.Input): Result<Collection> =
        collectionManager.updateCollection(collectionId = input.collectionId.value, name = input.newName).also { result ->
            result.getOrNull().also { collection ->
                collection?.also { observableCollections.upsert(collection = collection) }
            }
        }
}
