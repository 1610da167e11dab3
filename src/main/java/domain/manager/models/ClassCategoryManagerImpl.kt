/*
 * Loads class categories from the API, keeps only those with published classes, maps them to
 * domain items and publishes them sorted by name through a StateFlow. Each response's pagination
 * token is stored and sent on the next fetch when useQuery is true. In that case the new page is
 * merged into the current list instead of replacing it. Errors pass through
 * runCatchingBusinessException, which is backed by the injected BusinessManager exposed here.
 */
package domain.manager.models

import api.request.CategoriesApi
import app.data.category.ClassCategoriesContainer
import app.mapping.toDomainItem
import app.model.ClassCategory
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClassCategoryManagerImpl(
    private val classCategoryApi: CategoriesApi,
    private val exceptionHandler: BusinessManager,
) : CategoryManager, BusinessManagerProvider {

    override val businessManager: BusinessManager
        get() = exceptionHandler

    /**
     * Token for the next page, taken from the last response; null until a fetch completes.
     */
    private var query: String? = null

    private class CategoryComparator : java.util.Comparator<ClassCategory> {
        override fun compare(
            lhs: ClassCategory,
            rhs: ClassCategory
        ): Int {
            return compareValues(lhs.name, rhs.name)
        }
    }

    private val mutableCategories = MutableStateFlow<List<ClassCategory>>(emptyList())
    override val categories = mutableCategories.asStateFlow()

    override suspend fun fetchCategories(useQuery: Boolean) = runCatchingBusinessException {
        val classes = if(!useQuery) {
            classCategoryApi.getCategories()
        } else {
            classCategoryApi.getCategories(query)
        }
        onResponse(classes, useQuery)
    }

    private fun onResponse(response: ClassCategoriesContainer, useQuery: Boolean) {
        updateCategories(response, useQuery)
    }

    private fun updateCategories(response: ClassCategoriesContainer, merge: Boolean) {
        // The token is overwritten on every response, so a fresh (non-merge) fetch also restarts
        // paging.
        query = response.nextPaginationToken
        var categories = response.categories
            .filter { it.publishedClassesNumber > 0 }
            .map { it.toDomainItem() }
        if (merge) {
            val previousCategories = mutableCategories.value
            val previousSlugs = previousCategories.map { it.slug }
            // Slug decides identity, and an existing entry wins over the incoming one. For
            // example, previous [a, b] and page [b, c] gives [a, b, c].
            val newItems = categories.filter { !previousSlugs.contains(it.slug) }
            categories = previousCategories + newItems
        }
        // Sorting after the merge interleaves new items by name rather than keeping them at the
        // end.
        categories = categories.sortedWith(CategoryComparator())
        mutableCategories.value = categories
    }
}
