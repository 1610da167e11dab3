/*
 * Declares the paged category fetch; a null token means no pagination token is sent.
 */
package api.request

import app.api.ResponseSource
import app.data.category.ClassCategoriesContainer

interface CategoriesApi : ResponseSource<ClassCategoriesContainer> {
    suspend fun getCategories(nextPaginationToken: String? = null): ClassCategoriesContainer
}
