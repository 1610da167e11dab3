/*
 * Serializable tag-update result; missing deleted or added fields decode as empty lists.
 */
package asset.response

import kotlinx.serialization.Serializable

@Serializable
data class PutAssetsTagsByAssetIdResponse(
    val deleted: List<String> = emptyList(),
    val added: List<String> = emptyList(),
)
