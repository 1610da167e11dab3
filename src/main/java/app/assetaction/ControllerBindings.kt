package app.assetaction

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.mvi.ControllerBridgeBuilder
import coordination.IntentTransformer
import mvi.Action
import mvi.ViewState
import mvi.mviLogger

fun SearchController.bindAssetDetailController(assetDetailController: AssetDetailController) {
    val bridge = ControllerBridgeBuilder(assetDetailController, this, mviLogger)
    val intentBinding = bridge.IntentBinding()
    // Typed as Action so both branches of the transformer's if share that type.
    val nextPage: Action = NextPage
    // A load-more request from the detail screen becomes a page request here
    intentBinding.coordination.transformers.add(IntentTransformer { _: ViewState, action: Action ->
        if (action is AssetDetailAction.PagingAction.LoadMore) nextPage else null
    })
    bridge.build().start()
}
/**
 * The grid gets two bridges: its intents go to search, and search updates come back.
 */
fun SearchController.bindAssetGridController(assetGridController: AssetGridController) {
    val bridge = ControllerBridgeBuilder(assetGridController, this, mviLogger)
    val intentBinding = bridge.IntentBinding()
    val nextPage: Action = NextPage
    // A load-more request from the grid becomes a page request here
    intentBinding.coordination.transformers.add(IntentTransformer { _: ViewState, action: Action ->
        if (action is AssetListIntent.PagingIntent.LoadMore) nextPage else null
    })
    bridge.build().start()
    val modelBridge = ControllerBridgeBuilder(this, assetGridController, mviLogger)
    // Each SearchModel.Update reaches the grid as an UpdateGridState intent carrying update.value.
    modelBridge.ModelBinding(SearchModel.Update::class).bind { update: SearchModel.Update ->
        AssetListIntent.UpdateGridState(update.value)
    }
    modelBridge.build().start()
}
