/*
 * An AssetListIntent that pairs one collection with a list of image assets.
 */
package app.asset.browser

import app.collection3.Collection as Collection2
import asset.Asset.ImageAsset

data class UpdateCollection(
    val collection: Collection2,
    val assets: List<ImageAsset>
) : AssetListIntent
