package app.assets.presentation

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.mvi.ControllerBridgeBuilder
import coordination.IntentCoordination
import mvi.Action
import mvi.MviLog

/**
 * LoadMore from the detail screen becomes GetMore here, and every other action maps to null.
 */
fun AssetListController.bindAssetDetail(assetDetailController: AssetDetailController) {
  val bridge = ControllerBridgeBuilder(assetDetailController, this, MviLog)

  // Intent binding
  val loadMoreBinding = bridge.IntentBinding()
  val getMore: Action = AssetListAction.GetMore
  loadMoreBinding.coordinator.intentCoordinations.add(
    IntentCoordination { _, action ->
      if (action is AssetDetailAction.AssetAction.LoadMore) getMore else null
    }
  )
  bridge.coordinator.start()
}

/**
 * The grid's Refresh and LoadMore paging intents become Refresh and GetMore on this controller.
 */
fun AssetListController.bindAssetGrid(assetGridController: AssetGridController) {
  val gridBridge = ControllerBridgeBuilder(assetGridController, this, MviLog)

  // Intent binding
  val refreshBinding = gridBridge.IntentBinding()
  val refresh: Action = AssetListAction.Refresh
  refreshBinding.coordinator.intentCoordinations.add(
    IntentCoordination { _, action ->
      if (action is AssetListIntent.PagingIntent.Refresh) refresh else null
    }
  )

  val loadMoreBinding = gridBridge.IntentBinding()
  val getMore: Action = AssetListAction.GetMore
  loadMoreBinding.coordinator.intentCoordinations.add(
    IntentCoordination { _, action ->
      if (action is AssetListIntent.PagingIntent.LoadMore) getMore else null
    }
  )
  gridBridge.coordinator.start()

  // Model binding
  val modelBridge = ControllerBridgeBuilder(this, assetGridController, MviLog)
  modelBridge.ModelBinding(AssetListModel::class).map { parentModel ->
    AssetListIntent.UpdateGridState(parentModel.state)
  }
  modelBridge.coordinator.start()
}
