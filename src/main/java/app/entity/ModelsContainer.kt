/*
 * Pairs a list of model entities with an optional pagination token that defaults to null.
 */
package app.entity

import kotlinx.serialization.Serializable

@Serializable
data class ModelsContainer(val models: List<ModelEntity>, val nextPaginationToken: String? = null)
