/*
 * Call contract that pairs an image asset with a tag and yields an image asset.
 */
package app.asset.usecase

import app.net.call.ResultCall
import asset.Asset

interface TaggedAssetUseCase :
    ResultCall<TaggedAssetUseCase.Input, Asset.ImageAsset> {

    data class Input(val asset: Asset.ImageAsset, val tag: String)
}
