/*
 * Plain data holder for a category name, slug and published class count.
 */
package app.model

data class ClassCategory(
    val name: String,
    val slug: String,
    val publishedClassesNumber: Int
)
