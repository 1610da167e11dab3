/*
 * Serializable request body that pairs an image string with a name for a new asset.
 */
package app.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.assets.request.PostAssetRequest")
data class PostAssetRequest(
    val image: String,
    val name: String
)
