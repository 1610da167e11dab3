/*
 * Serializable request body that lists the tags to add to an asset and the tags to delete from it.
 */
package app.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.assets.request.PutAssetsTagsByAssetIdRequest")
data class PutAssetsTagsByAssetIdRequest(
    val add: List<String>? = null,
    val delete: List<String>? = null
)
