/*
 * Connects an AssetGridController and an AssetListStateHolder in both directions through two
 * ControllerBridgeBuilder bridges, each built and started immediately. Models from the state
 * holder flow down to the grid as UpdateAssetCollection intents. Grid actions flow up through
 * IntentCoordination functions that translate some of them into AssetListAction commands, and each
 * function returns null for actions it does not handle.
 */
package app.asset.browser

import app.asset.browser.AssetListIntent.SelectionIntent
import app.asset.browser.AssetListIntent.UpdateAssetCollection
import app.assetlist.AssetListAction
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.mvi.ControllerBridgeBuilder
import asset.Asset.ImageAsset
import coordination.IntentCoordination
import mvi.MviLog

fun AssetGridController.bindAssetList(
    assetListStateHolder: AssetListStateHolder
) {

    ControllerBridgeBuilder(
        observedController = assetListStateHolder,
        destinationController = this,
        logger = MviLog
    ).apply {
        states(AssetListStateHolderModel::class)
            .forwardIntent { model ->
                UpdateAssetCollection(
                    assets = model.assets,
                    state = model.state
                )
            }
    }.build().start()

    ControllerBridgeBuilder(
        observedController = this,
        destinationController = assetListStateHolder,
        logger = MviLog
    ).apply {
        // Delete and save take their assets from the grid's current selection, so nothing is
        // produced unless the grid state is BrowserState.Selectable.
        components += IntentCoordination<AssetListAction> { browserState, action ->
            if (action !is DeleteImages) null
            else (browserState as? BrowserState.Selectable)?.let {
                AssetListAction.DeleteAssets(assets = it.selectedAssets)
            }
        }
        components += IntentCoordination<AssetListAction> { browserState, action ->
            if (action !is SaveImages) null
            else (browserState as? BrowserState.Selectable)?.let {
                AssetListAction.SaveAssets(assets = it.selectedAssets)
            }
        }
        // The unqualified UpdateCollection is a separate type from
        // AssetListAction.UpdateCollection, and its assets and collection are copied across
        // unchanged.
        components += IntentCoordination<AssetListAction> { _, action ->
            if (action !is UpdateCollection) null
            else AssetListAction.UpdateCollection(
                assets = action.assets,
                collection = action.collection
            )
        }
        // Selecting a non-image Asset yields null, so only ImageAsset selections request a detail
        // load.
        components += IntentCoordination<AssetListAction> { _, action ->
            if (action is SelectionIntent.SelectAsset)
                (action.image as? ImageAsset)?.let { AssetListAction.LoadAssetDetail(it) }
            else null
        }
    }.build().start()
}
