package coordination

import mvi.Action
import mvi.ViewState

/**
 * Coordinates the logic between 2 [Controller]s.
 * When [observedController] receives a notification, whether it is a new [ViewState] or a new [Action], or both,
 * we trigger actions on the [destinationController].
 */
abstract class Coordinator<ObservedModel : ViewState, ObservedIntent : Action> {
    /**
     * Starts coordination processing.
     * @param  skipCurrent If true, does not forward the current state.
     */
    abstract fun start(skipCurrent: Boolean = false)
}
