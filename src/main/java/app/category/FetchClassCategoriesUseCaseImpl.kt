/*
 * Passes the load-more flag to the category manager and returns the manager's failure unchanged.
 */
package app.category

import domain.manager.models.CategoryManager

class FetchClassCategoriesUseCaseImpl(
    private val classCategoryManager: CategoryManager,
) : FetchClassCategoriesUseCase {

    override suspend fun call(loadMore: Boolean): Result<Unit> {
        return runCatching {
            // getOrThrow turns the manager's failed Result into an exception, which runCatching
            // then returns as this call's failure.
            classCategoryManager.fetchCategories(loadMore).getOrThrow()
        }
    }
}
