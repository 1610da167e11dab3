/*
 * Contract for loading one category's model classes into a StateFlow, with paging chosen by
 * useQuery.
 */
package domain.manager.models

import app.model.ClassCategory
import app.model.ModelClass
import kotlinx.coroutines.flow.StateFlow

interface ModelClassManager {
    val classes: StateFlow<List<ModelClass>>
    suspend fun fetchClasses(category: ClassCategory, useQuery: Boolean): Result<Unit>
}
