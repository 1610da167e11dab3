package app.home

import app.assetlist.AssetListAction
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.mvi.ControllerBridgeBuilder
import asset.Asset
import coordination.Coordinator
import mvi.MviLog

fun HomeController.setUpAssetList(
    assetListStateHolder: AssetListStateHolder
) {

    // Changes to the asset list state holder model are mapped to SetAssets and sent to this
    // controller.
    ControllerBridgeBuilder(
        source = assetListStateHolder,
        target = this,
        logger = MviLog.getLogger()
    )
        .apply {
            ModelListener(AssetListStateHolderModel::class).map(SetAssetsMapper)
        }
        .build()
        .let { Coordinator.start(it) }


    ControllerBridgeBuilder(
        source = this,
        target = assetListStateHolder,
        logger = MviLog.getLogger()
    )
        .apply {
            // Only SelectAsset intents carrying an ImageAsset map to LoadAssetDetail; the lambda
            // yields null for every other intent.
            IntentForwarder().forwardIf { intent ->
                (intent as? HomeAction.SelectAsset)?.let { intent ->
                    (intent.image as? Asset.ImageAsset)?.let {
                       AssetListAction.LoadAssetDetail(it)
                    }
                }
            }
        }
        .build()
        .let { Coordinator.start(it) }




}
