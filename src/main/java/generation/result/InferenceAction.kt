/*
 * View actions: generate, refresh, or navigate up or close, with the two navigation actions
 * grouped under Navigate.
 */
package generation.result

import mvi.Action

sealed interface InferenceAction : Action {
    data object Generate : InferenceAction

    data object Refresh : InferenceAction

    sealed interface Navigate : InferenceAction {
        data object Up : Navigate
        data object Close : Navigate
    }
}
