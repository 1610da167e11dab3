/*
 * Serializable record of one asset, with its ids, media type, URL, metadata and timestamps kept as
 * plain strings.
 */
package asset.response

import app.domain.model.Privacy
import kotlinx.serialization.Serializable

@Serializable
data class AssetEntity(
    val id: String,
    val mimeType: String,
    val captioning: String? = null,
    val metadata: AssetMetadataEntity,
    val ownerId: String,
    val url: String,
    val authorId: String,
    val createdAt: String,
    val updatedAt: String,
    val privacy: Privacy = Privacy.Private,
    val tags: List<String> = emptyList(),
    val collectionIds: List<String> = emptyList(),
)
