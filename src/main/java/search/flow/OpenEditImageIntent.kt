/*
 * Opens the image editor on the asset highlighted in detail.
 */
package search.flow

import asset.Asset

data class OpenEditImageIntent(
    val asset: Asset.ImageAsset,
) : SearchFlowIntent {
    override fun toString(): String = "OpenEditImage(asset=$asset)"
}
