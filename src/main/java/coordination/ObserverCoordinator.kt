package coordination

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import mvi.Action
import mvi.Controller
import mvi.ViewState

/**
 * Implements a [Coordinator].
 * Allows to encapsulate coordination between an [observedController] and a [destinationController].
 *
 * @param observedController Controller observed by coordinator.
 * @param destinationController Controller for destination of actions triggered by coordinator.
 * @param modelCoordinationList List of model coordination, for each we check the new [ViewState] of [observedController] and potentially send an action with a new [ViewState] provided.
 * @param intentCoordinationList List of intent coordination, for each we check the new [Action] passed to [observedController] and potentially send an action with a new [ViewState] provided.
 */
class ObserverCoordinator<ObservedModel : ViewState, ObservedIntent : Action>(
    private val observedController: Controller<ObservedModel, ObservedIntent>,
    private val destinationController: Controller<ViewState, Action>,
    modelCoordinationList: List<ModelCoordination<*>>,
    intentCoordinationList: List<IntentCoordination<*>>,
    private val logger: Logger,
) : Coordinator<ObservedModel, ObservedIntent>() {
    private val modelCoordinations = modelCoordinationList
    private val intentCoordinations = intentCoordinationList
    private var modelJob: Job? = null
    private var intentJob: Job? = null

    override fun start(skipCurrent: Boolean) {
        // A second call returns here, so the flows are never collected twice and each intent is
        // not forwarded twice.
        if (modelJob != null || intentJob != null) {
            logger.debug {
                "$this is already started."
            }
            return
        }

        // With no coordinations nothing is launched and both jobs stay null, so this check runs
        // again on every later call.
        if (modelCoordinations.isEmpty() && intentCoordinations.isEmpty()) {
            logger.debug {
                "Coordination between $observedController and $destinationController is not correctly initialized."
            }
            return
        }

        if (modelCoordinations.isNotEmpty()) {

            logger.debug {
                "$this starts observing model changes with $modelCoordinations."
            }
            // Collection runs in observedController's scope and stops when that scope is
            // cancelled. drop(1) skips the value replayed on collection, so only later states are
            // forwarded.
            modelJob = observedController
                .state
                .drop(if (skipCurrent) 1 else 0)
                .onEach {
                    // Every coordination whose map returns non-null sends its own intent, in list
                    // order. A null result skips only that coordination.
                    modelCoordinations.forEach { coordination ->
                        val action = coordination.map(it) ?: return@forEach

                        logger.debug {
                            """Forward $action, while observing models, 
                                    |from $observedController to $destinationController""".trimMargin()
                        }
                        destinationController.sendIntent(action)
                    }
                }
                .launchIn(observedController)
        }

        if (intentCoordinations.isNotEmpty()) {
            logger.debug {
                "$this starts observing intents with $intentCoordinations."
            }
            intentJob = observedController
                .intentFlow
                .onEach {
                    intentCoordinations.forEach { coordination ->
                        val action = coordination.map(observedController.state.replayCache.last(), it) ?: return@forEach

                        logger.debug {
                            "Forward $action, while observing intents, from $observedController to $destinationController"
                        }
                        destinationController.sendIntent(action)
                    }
                }
                .launchIn(observedController)
        }
    }
}
