/*
 * Fetches model classes for a category's slug, maps them to domain details and publishes them
 * through a StateFlow. When useQuery is true, the stored pagination token is sent and the page is
 * merged into the current list. One token field serves every category, so it holds whatever the
 * last response returned, regardless of category.
 */
package domain.manager.models

import api.request.ClassesApi
import app.data.category.ModelClassesContainer
import app.mapping.toDomainDetails
import app.model.ClassCategory
import app.model.ModelClass
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ModelClassManagerImpl(
    private val modelClassesApi: ClassesApi,
    private val exceptionHandler: BusinessManager,
) : ModelClassManager, BusinessManagerProvider {

    override val businessManager: BusinessManager
        get() = exceptionHandler

    private var query: String? = null

    private val mutableClasses = MutableStateFlow<List<ModelClass>>(emptyList())
    override val classes = mutableClasses.asStateFlow()

    override suspend fun fetchClasses(category: ClassCategory, useQuery: Boolean) = runCatchingBusinessException {
        val classes = if(!useQuery) {
            modelClassesApi.getClasses(category.slug)
        } else{
            modelClassesApi.getClasses(category.slug,query)
        }
        onResponse(classes, useQuery)
    }


    private fun onResponse(response: ModelClassesContainer, useQuery: Boolean) {
        updateClasses(response, useQuery)
    }

    private fun updateClasses(response: ModelClassesContainer, merge: Boolean) {
        // Overwritten on each response, including non-merge fetches.
        query = response.nextPaginationToken
        val modelClasses = response.classes
        var classes = modelClasses.map { it.toDomainDetails() }

        // Merge keeps the previous order and appends only unseen slugs. For example, [x, y] plus
        // page [y, z] gives [x, y, z]. No filtering or sorting is applied here.
        if (merge) {
            val previousClasses = mutableClasses.value
            val previousSlugs = previousClasses.map { it.slug }
            val newItems = classes.filter { !previousSlugs.contains(it.slug) }
            classes = previousClasses + newItems
        }
        // Without merge, the list is replaced outright by this page.
        mutableClasses.value = classes
    }
}
