/*
 * Pairs a thumbnail's own asset id with its URL string.
 */
package asset.metadata

import asset.AssetId

data class AssetThumbnail(
    val id: AssetId,
    val url: String,
)
