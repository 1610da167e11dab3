/*
 * Loads all collections by collecting the repository's flow to its end and mirroring each emission
 * into the store.
 */
package app.collection

import collection2.CollectionStore
import collection2.TeamsRepository
import kotlinx.coroutines.flow.collectIndexed

class GetAllCollectionsUseCaseImpl(
    private val collectionManager: TeamsRepository,
    private val observableCollections: CollectionStore,
) : GetAllCollectionsUseCase {
    override suspend fun call(): Result<Unit> {
        // runCatching turns an exception thrown by the flow or the store into a failed Result. The
        // call suspends until the flow completes.
        return runCatching {
            // If the flow emits nothing, the store is left unchanged.
            collectionManager.getAllCollections().collectIndexed { index, it ->
                if (index == 0) {
                    // the first emission replaces the stored collections, later ones are merged in
                    observableCollections.replaceAll(it)
                } else {
                    observableCollections.upsertAll(it)
                }
            }
        }
    }
}
