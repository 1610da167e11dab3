/*
 * Declares the user actions that ask the model grid to load more, refresh or silently refresh.
 */
package app.viewstate

import mvi.Action

sealed interface ModelGridAction : Action {
    data object LoadMore : ModelGridAction
    data object Refresh : ModelGridAction
    data object SilentlyRefresh : ModelGridAction
}
