/*
 * Declares the call that adds image assets to a given collection and returns those assets.
 */
package app.collection

import app.collection3.Collection
import app.net.call.ResultCall
import asset.Asset

interface AddAssetsToCollection :
    ResultCall<AddAssetsToCollection.Input, List<Asset.ImageAsset>> {
    data class Input(val collection: Collection, val assets: List<Asset.ImageAsset>)
}
