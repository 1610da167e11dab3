/*
 * Wires a HomeController and an AssetListStateHolder together in both directions by building and
 * starting two controller bridges. The first forwards each asset-list state to the home controller
 * as a SetAssets intent. The second turns the home controller's SelectAsset intents into
 * LoadAssetDetail intents for the state holder.
 */
package app.home

import app.assetlist.AssetListAction
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.mvi.ControllerBridgeBuilder
import asset.Asset
import mvi.MviLog

fun HomeController.setUpAssetList(
    assetListStateHolder: AssetListStateHolder
) {

    ControllerBridgeBuilder(
        observedController = assetListStateHolder,
        destinationController = this,
        logger = MviLog
    )
        .apply {
            states(AssetListStateHolderModel::class).forwardIntents(SetAssetsMapper)
        }
        .build()
        .start()


    ControllerBridgeBuilder(
        observedController = this,
        destinationController = assetListStateHolder,
        logger = MviLog
    )
        .apply {
            // The lambda yields null for any intent other than SelectAsset, and for a SelectAsset
            // whose asset is not an ImageAsset.
            forwardIntentAs { _, intent ->
                (intent as? HomeAction.SelectAsset)?.let { intent ->
                    (intent.image as? Asset.ImageAsset)?.let {
                       AssetListAction.LoadAssetDetail(it)
                    }
                }
            }
        }
        .build()
        .start()




}
