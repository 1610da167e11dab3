/*
 * One page of image assets plus an optional pagination token, both empty by default.
 */
package app.assets

import asset.Asset

data class AssetsWithPagination(
    val assets: List<Asset.ImageAsset> = emptyList(),
    val paginationToken: String? = null,
)
