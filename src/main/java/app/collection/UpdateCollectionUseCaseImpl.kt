package app.collection

import app.collection3.Collection as Collection2
import collection2.CollectionStore
import collection2.TeamsRepository

class UpdateCollectionUseCaseImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : UpdateCollectionUseCase {

    /**
     * Only a successful result is upserted into the store; a failure is returned unchanged and
     * leaves the store untouched.
     */
    override suspend fun invoke(input: UpdateCollectionUseCase.Input): Result<Collection2> =
        collectionManager.getTeamMember(id = input.id, name = input.name).also { result ->
            result.getOrNull().also { collection ->
                collection?.also { observableCollections.upsert(collection2 = collection) }
            }
        }
}
