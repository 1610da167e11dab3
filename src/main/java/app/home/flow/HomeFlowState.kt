package app.home.flow

import mvi.ViewState

/**
 * The page the Home flow shows: the home page itself, or [Detail] and [EditImage] over it.
 */
sealed interface HomeFlowState : ViewState {

    /**
     * The home page, with no detail or editor open.
     */
    data object Home : HomeFlowState
}
