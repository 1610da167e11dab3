/*
 * Serializable page of assets; nextPaginationToken defaults to null when absent.
 */
package asset.response

import kotlinx.serialization.Serializable

@Serializable
data class AssetListContainerResponse(
    val assets: List<AssetEntity>,
    val nextPaginationToken: String? = null,
)
