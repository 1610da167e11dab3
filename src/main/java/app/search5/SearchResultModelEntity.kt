/*
 * Holds a search hit that is chosen when the JSON has "name" but no "assetType".
 */
package app.search5

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, type or name is missing, because they have no defaults.
 */
@Serializable
data class SearchResultModelEntity(
    override val id: String,
    override val type: String,
    override val tags: List<String> = listOf(),
    override val collectionIds: List<String> = listOf(),
    val name: String,
) : SearchResultEntity
