package generation.result

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.mvi.ControllerBridgeBuilder
import mvi.MviLog

// Forwards each InferenceResultModel to the asset grid as an UpdateGridState intent.
internal fun InferenceResultController.bindAssetGrid(assetGridController: AssetGridController) {
    ControllerBridgeBuilder(
        sourceController = this,
        targetController = assetGridController,
        logger = MviLog.logger()
    ).apply {
        // Only the load state is forwarded; inference changes alone produce the same grid intent
        // each time.
        Observation(InferenceResultModel::class)
            .map { AssetListIntent.UpdateGridState(gridState = it.state) }
    }.build()
        .start()
}
