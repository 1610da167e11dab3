/*
 * Declares app-level actions; ResetBusinessException clears the stored business exception.
 */
package app.appstate

import mvi.Action

interface AppAction : Action {

    data object ResetBusinessException : AppAction
}
