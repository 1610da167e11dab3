/*
 * Converts an asset-list state into a HomeAction.SetAssets that carries that state's assets, for
 * use as a bridge intent mapper.
 */
package app.home

import app.assetlist.AssetListStateHolderModel
import mvi.Action

object SetAssetsMapper : (AssetListStateHolderModel) -> Action {
    override fun invoke(model: AssetListStateHolderModel): Action = HomeAction.SetAssets(model.assets)
}
