package app.mvi

import coordination.Coordinator
import coordination.IntentCoordination
import mvi.Controller
import mvi.MviLog

/**
 * [ControllerBridgeBuilder] under the name the flow controllers build their bridges with.
 */
typealias ControllerBridge<ObservedModel, ObservedIntent> = ControllerBridgeBuilder<ObservedModel, ObservedIntent>

/** Maps the observed state and intent to an intent for the destination, or null. */
typealias ActionMapper<I> = IntentCoordination<I>

/** Starts a bridge's coordination. */
fun startBinding(coordinator: Coordinator<*, *>) = coordinator.start()

/** A bridge from [observed] to [destination] that logs to [MviLog]. */
fun <M : mvi.MVI.Model, I : mvi.MVI.Intent> builder(
    observed: Controller<M, I>,
    destination: Controller<*, *>
) = ControllerBridgeBuilder(observed, destination, MviLog)
