/*
 * Serializable pairing of an asset id with its thumbnail URL; both fields required.
 */
package app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.ThumbnailEntity")
data class ThumbnailEntity(
    val assetId:String,
    val url:String
)
