/*
 * Actions the category selection screen can send to its controller.
 */
package melmevio

import app.model.ClassCategory
import mvi.Action

sealed interface MelmeVioSelectionAction : Action {
    data object Refresh : MelmeVioSelectionAction
    data object LoadMore : MelmeVioSelectionAction
    data class SelectCategory(val category: ClassCategory) : MelmeVioSelectionAction

    /**
     * Grouping navigation under one interface lets the controller handle every navigation action
     * in a single branch.
     */
    sealed interface Navigation : MelmeVioSelectionAction {
        data object NavigateUp : Navigation
    }
}
