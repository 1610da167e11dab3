/*
 * Serializable list of category entities with an optional token, null when absent.
 */
package app.data.category

import kotlinx.serialization.Serializable

@Serializable
data class ClassCategoriesContainer(
    val categories: List<ClassCategoryEntity>,
    val nextPaginationToken: String? = null
)
