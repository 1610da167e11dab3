/*
 * Connects the result controller to an asset grid controller so that the grid's load state follows
 * this controller's model.
 */
package generation.result

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.mvi.ControllerBridgeBuilder
import mvi.MviLog

// Forwards each InferenceResultModel to the asset grid as an UpdateGridState intent.
internal fun InferenceResultController.bindAssetGrid(assetGridController: AssetGridController) {
    ControllerBridgeBuilder(
        observedController = this,
        destinationController = assetGridController,
        logger = MviLog
    ).apply {
        // Only the model's state field is passed on; inferences and parameters are not forwarded.
        states(InferenceResultModel::class)
            .forwardIntents { AssetListIntent.UpdateGridState(state = it.state) }
    }.build()
        .start()
}
