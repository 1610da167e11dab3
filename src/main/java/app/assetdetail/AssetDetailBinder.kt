/*
 * Links an asset detail controller to its parent asset list state holder in both directions. The
 * first bridge turns every list holder state into an UpdateAssetCollection action for the detail
 * controller. The second bridge watches the detail controller's intents and maps delete, save,
 * selection, tag and collection intents onto the matching AssetListAction for the list holder.
 * Both bridges are started at once.
 */
package app.assetdetail

import app.assetdetail.AssetDetailAction.AssetAction
import app.assetlist.AssetListAction
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.mvi.ControllerBridgeBuilder
import coordination.IntentCoordination
import mvi.Action
import mvi.MviLog

/**
 * Copies the list holder's assets and load state into the detail action as they are, with no
 * filtering.
 */
private object ToStateMapper : (AssetListStateHolderModel) -> Action {

    override fun invoke(it: AssetListStateHolderModel): Action = AssetDetailAction.UpdateAssetCollection(
        assets = it.assets,
        state = it.state
    )

}

/**
 * Function that takes the [AssetDetailController] and the "parent" [AssetListStateHolder] and
 * binds them together in order to update and modify the assets as needed.
 *
 * @param assetListStateHolder The state holder of the asset list.
 */
fun AssetDetailController.bindController(
    assetListStateHolder: AssetListStateHolder
) {

    ControllerBridgeBuilder(
        observedController = assetListStateHolder,
        destinationController = this,
        logger = MviLog
    ).apply {

        // Only AssetListStateHolderModel states are picked up, and each one is mapped through
        // ToStateMapper.
        states(AssetListStateHolderModel::class).forwardIntent(ToStateMapper)

    }.build().start()

    ControllerBridgeBuilder(
        observedController = this,
        destinationController = assetListStateHolder,
        logger = MviLog
    ).apply {

        // Each coordination checks for one intent type and yields null for any other. Delete and
        // save also yield null when the state is not an AssetDetailModel, and otherwise they wrap
        // just the highlighted asset in a one-element list.
        components.add(IntentCoordination { state, intent ->
            if (intent !is AssetAction.DeleteAsset) return@IntentCoordination null
            (state as? AssetDetailModel)?.let {
                AssetListAction.DeleteAssets(listOf(it.highlightedAsset))
            }
        })

        components.add(IntentCoordination { state, intent ->
            if (intent !is AssetAction.SaveAsset) return@IntentCoordination null
            (state as? AssetDetailModel)?.let {
                AssetListAction.SaveAssets(listOf(it.highlightedAsset))
            }
        })

        components.add(IntentCoordination { _, action ->
            if (action !is AssetDetailAction.SelectAtIndex) return@IntentCoordination null
            // Reads the detail controller's current model directly rather than the passed state.
            // An index outside the list yields null, so with three assets index 5 sends nothing.
            val asset = (this@bindController.state.value as AssetDetailModel)
                .assets.getOrNull(action.index) ?: return@IntentCoordination null
            AssetListAction.LoadAssetDetail(asset)
        })

        // Tag and collection intents carry all their data, so these need no state.
        components.add(IntentCoordination { _, action ->
            if (action !is AssetAction.AddTag) return@IntentCoordination null
            AssetListAction.TagAction.Add(action.asset, action.tag)
        })

        components.add(IntentCoordination { _, action ->
            if (action !is AssetAction.RemoveTag) return@IntentCoordination null
            AssetListAction.TagAction.Remove(action.asset, action.tag)
        })

        components.add(IntentCoordination { _, action ->
            if (action !is AssetAction.UpdateTag) return@IntentCoordination null
            AssetListAction.TagAction.Update(action.asset, action.oldTag, action.newTag)
        })

        components.add(IntentCoordination { _, action ->
            if (action !is AssetAction.UpdateCollection) return@IntentCoordination null
            AssetListAction.UpdateCollection(action.collection, action.assets)
        })

    }.build().start()

}
