/*
 * Actions the swap generator screen sends: switching tab, selecting a model, loading more,
 * refreshing, and the confirm-step Forget and Confirm.
 */
package swap.generator

import app.model.Model
import generator.ModelTab
import mvi.Action

sealed interface SwapGeneratorAction : Action {

    data class SwitchTab(val tab: ModelTab) : SwapGeneratorAction
    data class Select(val model: Model) : SwapGeneratorAction

    sealed interface SwapConfirmAction : SwapGeneratorAction {
        data object Forget : SwapConfirmAction
        data object Confirm : SwapConfirmAction
    }

    data object LoadMore : SwapGeneratorAction
    data object Refresh : SwapGeneratorAction
}
