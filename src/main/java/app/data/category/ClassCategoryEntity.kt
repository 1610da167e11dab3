/*
 * Serializable category record holding a name, an integer count and a slug.
 */
package app.data.category

import kotlinx.serialization.Serializable

@Serializable
data class ClassCategoryEntity(
    val name: String,
    val publishedClassesNumber: Int,
    val slug: String,
)
