/*
 * Contract exposing the observable category list and a fetch that reports failure through its
 * Result.
 */
package domain.manager.models

import app.model.ClassCategory
import kotlinx.coroutines.flow.StateFlow

interface CategoryManager {
    val categories: StateFlow<List<ClassCategory>>
    suspend fun fetchCategories(useQuery: Boolean): Result<Unit>
}
