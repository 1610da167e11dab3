/*
 * Creates a collection by passing the input name straight to the repository and returning its
 * result unchanged. The store is not updated here.
 */
package app.collection

import app.collection3.Collection
import collection2.TeamsRepository

class CreateCollectionUseCaseImpl(
    private val collectionManager: TeamsRepository,
) : CreateCollectionUseCase {
    override suspend fun call(input: String): Result<Collection> {
        return collectionManager.createCollection(name = input)
    }
}
