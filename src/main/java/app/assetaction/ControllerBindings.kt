package app.assetaction

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.mvi.ControllerBridgeBuilder
import mvi.Action
import mvi.ViewState
import mvi.mviLogger

fun SearchController.bindAssetDetailController(assetDetailController: AssetDetailController) {
    val bridge = ControllerBridgeBuilder(assetDetailController, this, mviLogger)
    // Typed as Action so both branches of the transformer's if share that type.
    val nextPage: Action = NextPage
    // A load-more request from the detail screen becomes a page request here
    bridge.forwardIntentAs { _: ViewState, action: Action ->
        if (action is AssetDetailAction.AssetAction.LoadMore) nextPage else null
    }
    bridge.build().start()
}
/**
 * The grid gets two bridges: its intents go to search, and search updates come back.
 */
fun SearchController.bindAssetGridController(assetGridController: AssetGridController) {
    val bridge = ControllerBridgeBuilder(assetGridController, this, mviLogger)
    val nextPage: Action = NextPage
    // A load-more request from the grid becomes a page request here
    bridge.forwardIntentAs { _: ViewState, action: Action ->
        if (action is AssetListIntent.PagingIntent.LoadMore) nextPage else null
    }
    bridge.build().start()
    val modelBridge = ControllerBridgeBuilder(this, assetGridController, mviLogger)
    // Each Grid model reaches the grid as an UpdateGridState intent carrying its load state.
    modelBridge.states(TrainingProgress.Grid::class).forwardIntents { update: TrainingProgress.Grid ->
        AssetListIntent.UpdateGridState(update.loadState)
    }
    modelBridge.build().start()
}
