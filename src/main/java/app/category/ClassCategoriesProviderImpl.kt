/*
 * Hands back the category manager's live StateFlow of categories and does not copy them.
 */
package app.category

import app.model.ClassCategory
import domain.manager.models.CategoryManager
import kotlinx.coroutines.flow.StateFlow

class ClassCategoriesProviderImpl(
    private val classCategoryManager: CategoryManager,
) : ClassCategoriesProvider {

    override suspend fun call(): StateFlow<List<ClassCategory>> {
        return classCategoryManager.categories
    }
}
