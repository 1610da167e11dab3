/*
 * Immutable view state for the chooser; by default it opens PRIVATE with no selection, no models
 * and Normal state.
 */
package app.generator.choose

import app.model.Model
import generator.ModelTab
import imagegrid.UiState
import mvi.ViewState

data class JaldeTecModel(
    val tab: ModelTab = ModelTab.PRIVATE,
    val selectedModel: Model? = null,
    val models: Map<ModelTab, List<Model>> = emptyMap(),
    val state: UiState = UiState.Normal
) : ViewState {
    /**
     * Leaves out tab and prints only the number of tab groups, not the models themselves.
     */
    override fun toString(): String = buildString {
        append("JaldeTecModel(")
        append("selectedModel=$selectedModel, ")
        append("models=${models.size}, ")
        append("state=$state")
        append(")")
    }
}
