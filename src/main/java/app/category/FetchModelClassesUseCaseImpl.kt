/*
 * Sends a model class fetch for one category to the ModelClassManager and returns its Result.
 */
package app.category

import domain.manager.models.ModelClassManager

class FetchModelClassesUseCaseImpl(
    private val modelClassManager: ModelClassManager,
) : FetchModelClassesUseCase {

    override suspend fun call(params: FetchModelClassesUseCase.Input): Result<Unit> {
        return runCatching {
            // loadMore is passed as useQuery, so the flag's meaning comes from the manager's
            // useQuery handling.
            modelClassManager.fetchClasses(
                category = params.category,
                useQuery = params.loadMore,
            ).getOrThrow()
        }
    }
}
