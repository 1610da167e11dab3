/*
 * Deletes a collection through the repository using the id's raw value. Only if that succeeds is
 * the collection removed from the store. The repository's Result is returned as is.
 */
package app.collection

import collection2.CollectionStore
import collection2.TeamsRepository
import collection3.CollectionId

class DeleteCollectionByIdUseCaseImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : DeleteCollectionByIdUseCase {
    override suspend fun call(input: CollectionId): Result<Unit> {
        return collectionManager.deleteCollectionById(id = input.value)
            .onSuccess {
                observableCollections.remove(input)
            }
    }
}
