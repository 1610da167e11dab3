/*
 * The four user intents the chooser controller handles: switch tab, select a model, refresh, load
 * more.
 */
package app.generator.choose

import app.model.Model
import generator.ModelTab
import mvi.Action

sealed interface JaldeTecAction : Action {
    data class SwitchTab(val tab: ModelTab) : JaldeTecAction
    data class Select(val model: Model) : JaldeTecAction
    data object Refresh : JaldeTecAction
    data object LoadMore : JaldeTecAction
}
