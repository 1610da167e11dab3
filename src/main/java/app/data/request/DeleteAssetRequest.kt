/*
 * Serializable request body that carries the ids of the assets to delete as one list.
 */
package app.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.assets.request.DeleteAssetRequest")
data class DeleteAssetRequest(
    val assetIds: List<String>
)
