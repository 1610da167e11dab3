/*
 * Has the same shape as ResultDetail: a route holding one Asset.ImageAsset.
 */
package app.navigation2

import asset.Asset

data class ResultEditImage(
    val asset: Asset.ImageAsset
) : Route
