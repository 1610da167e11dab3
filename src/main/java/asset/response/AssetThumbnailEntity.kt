/*
 * Serializable thumbnail reference whose id and url are both required when decoding.
 */
package asset.response

import kotlinx.serialization.Serializable

@Serializable
data class AssetThumbnailEntity(
    val id: String,
    val url: String,
)
