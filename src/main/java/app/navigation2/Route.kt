/*
 * The sealed root of every route, each of which is also an mvi ViewState, so a when over routes
 * can be exhaustive.
 */
package app.navigation2

import mvi.ViewState

sealed interface Route : ViewState
