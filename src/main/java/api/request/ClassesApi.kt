/*
 * Declares fetching model classes in a category, one page per optional pagination token.
 */
package api.request

import app.api.ResponseSource
import app.data.category.ModelClassesContainer

interface ClassesApi : ResponseSource<ModelClassesContainer> {
    suspend fun getClasses(category: String, paginationToken: String? = null): ModelClassesContainer
}
