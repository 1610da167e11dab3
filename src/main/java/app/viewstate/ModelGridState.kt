/*
 * Marker type for every state the model grid controller can emit.
 */
package app.viewstate

import mvi.ViewState

sealed interface ModelGridState : ViewState
