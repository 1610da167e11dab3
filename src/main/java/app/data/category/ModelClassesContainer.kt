/*
 * Serializable page of model classes, with an optional token for fetching the next page.
 */
package app.data.category

import kotlinx.serialization.Serializable

@Serializable
data class ModelClassesContainer(
    val classes: List<ModelClassEntity>,
    val nextPaginationToken: String? = null
)
