/*
 * Immutable screen state: active tab, optional selected model, per-tab model lists and load state.
 */
package swap.generator

import app.model.Model
import generator.ModelTab
import imagegrid.UiState
import mvi.ViewState

data class SwapGeneratorModel(
    val tab: ModelTab = ModelTab.PRIVATE,
    val selectedModel: Model? = null,
    val models: Map<ModelTab, List<Model>> = emptyMap(),
    val state: UiState = UiState.Normal
) : ViewState {

    // Lists only the number of models, not their contents.
    override fun toString(): String = buildString {
        append("SwapGeneratorModel(")
        append("selectedModel=$selectedModel, ")
        // size counts map entries, so it shows 3 once the collector has run, whatever the model
        // count.
        append("models=${models.size}, ")
        append("state=$state")
        append(")")
    }
}
