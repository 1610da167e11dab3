/*
 * Holds one asset hit from search results. When decoding goes through SearchResultEntity, this
 * class is chosen for any JSON object with an "assetType" key, even if the object also has "name".
 */
package app.search5

import asset.metadata.AssetType
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to blank text, empty lists,
 * zero or AssetType.default.
 */
@Serializable
data class SearchResultAssetEntity(
    override val id: String = "",
    override val type: String = "",
    val assetType: AssetType = AssetType.default,
    val negativePrompt: String = "",
    override val tags: List<String> = listOf(),
    val size: Long = 0,
    override val collectionIds: List<String> = listOf(),
    val name: String = "",
    val width: Int = 0,
    val captioning: String = "",
    val prompt: String = "",
    val height: Int = 0,
    val thumbnailUrl: String = "",
    val nsfw: List<String> = listOf()
) : SearchResultEntity
