package app.category

import domain.manager.models.ModelClassManager

class FetchModelClassesUseCaseImpl(
    private val modelClassManager: ModelClassManager,
) : FetchModelClassesUseCase {

    override suspend fun invoke(params: Input): Result<Unit> {
        return runCatching {
            modelClassManager.fetchClasses(
                category = params.category,
                loadMore = params.loadMore,
            ).getOrThrow()
        }
    }
}
