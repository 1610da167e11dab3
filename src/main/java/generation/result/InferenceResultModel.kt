/*
 * Immutable view state holding the model id, parameters, load state, inferences and image assets,
 * plus a cost estimate.
 */
package generation.result

import app.inference2.Inference
import app.inference2.InferenceParameters
import app.loadstate.LoadState
import app.model.ModelId
import asset.Asset.ImageAsset
import mvi.ViewState

data class InferenceResultModel(
    val modelId: ModelId,
    val parameters: InferenceParameters,
    val state: LoadState = LoadState.Idle,
    val inferences: List<Inference> = emptyList(),
    val assets: List<ImageAsset> = emptyList(),
) : ViewState {
    /**
     * Multiplies the number of incomplete inferences by numSamples; for example, 3 incomplete with
     * numSamples 4 gives 12.
     */
    fun estimateCost(): Int {
        return inferences.filter { !it.isComplete }
            .let { incomplete -> incomplete.size.times(parameters.numSamples) }
    }
}
