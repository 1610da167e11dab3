package coordination

import mvi.Action
import mvi.ViewState

/**
 * Holds intent coordination [map].
 */
data class IntentCoordination<I : Action>(
    val map: (state: ViewState, intent: Action) -> I?
)
