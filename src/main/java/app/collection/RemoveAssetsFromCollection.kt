/*
 * Declares the call that removes image assets from the collection with the given id and returns
 * those assets.
 */
package app.collection

import app.net.call.ResultCall
import asset.Asset
import collection3.CollectionId

interface RemoveAssetsFromCollection :
    ResultCall<RemoveAssetsFromCollection.RemoveAssetsInput, List<Asset.ImageAsset>> {
    data class RemoveAssetsInput(val collectionId: CollectionId, val assets: List<Asset.ImageAsset>)
}
