package coordination

import mvi.Action
import mvi.ViewState

/**
 * Holds model coordination [map].
 */
data class ModelCoordination<I : Action>(
    val map: (state: ViewState) -> I?
)
