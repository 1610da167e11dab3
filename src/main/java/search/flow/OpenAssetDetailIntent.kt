/*
 * Opens the detail page for an image picked in the grid.
 */
package search.flow

import asset.Asset

data class OpenAssetDetailIntent(
    val asset: Asset.ImageAsset,
) : SearchFlowIntent {
    override fun toString(): String = "OpenAssetDetail(asset=$asset)"
}
