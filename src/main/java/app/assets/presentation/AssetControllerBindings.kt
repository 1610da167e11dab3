/*
 * Wires the asset list controller to its detail and grid controllers through bridges. Each
 * IntentCoordination maps one kind of action from the other controller to an AssetListAction and
 * returns null for anything else. Each bridge gets all its components before its coordinator is
 * started.
 */
package app.assets.presentation

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.mvi.ControllerBridgeBuilder
import coordination.IntentCoordination
import mvi.Action
import mvi.MviLog

fun AssetListController.bindAssetDetail(assetDetailController: AssetDetailController) {
  val bridge = ControllerBridgeBuilder(assetDetailController, this, MviLog)

  // Intent binding
  val getMore: Action = AssetListAction.GetMore
  bridge.components.add(
    IntentCoordination { _, action ->
      if (action is AssetDetailAction.AssetAction.LoadMore) getMore else null
    }
  )
  bridge.coordinator.start()
}

fun AssetListController.bindAssetGrid(assetGridController: AssetGridController) {
  val gridBridge = ControllerBridgeBuilder(assetGridController, this, MviLog)

  // Intent binding
  val refresh: Action = AssetListAction.Refresh
  gridBridge.components.add(
    IntentCoordination { _, action ->
      if (action is AssetListIntent.PagingIntent.Refresh) refresh else null
    }
  )

  val getMore: Action = AssetListAction.GetMore
  gridBridge.components.add(
    IntentCoordination { _, action ->
      if (action is AssetListIntent.PagingIntent.LoadMore) getMore else null
    }
  )
  gridBridge.coordinator.start()

  // Model binding
  val modelBridge = ControllerBridgeBuilder(this, assetGridController, MviLog)
  // This bridge runs the other way. Every list model state goes to the grid as an UpdateGridState
  // intent, which keeps the grid's paging state in step with the list.
  modelBridge.states(AssetListModel::class).forwardIntent { parentModel ->
    AssetListIntent.UpdateGridState(parentModel.state)
  }
  modelBridge.coordinator.start()
}
