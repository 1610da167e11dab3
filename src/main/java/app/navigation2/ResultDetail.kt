/*
 * A route limited to image assets, because its single field is typed Asset.ImageAsset.
 */
package app.navigation2

import asset.Asset

data class ResultDetail(
    val asset: Asset.ImageAsset
) : Route
