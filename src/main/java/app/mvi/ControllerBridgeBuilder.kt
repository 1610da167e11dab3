package app.mvi

import coordination.Coordinator
import coordination.IntentCoordination
import coordination.ModelCoordination
import coordination.ObserverCoordinator
import gi.g_2
import kotlin.reflect.KClass
import mvi.Controller
import mvi.MVI

class ControllerBridgeBuilder<ObservedModel, ObservedIntent>(
    private val observedController: Controller<ObservedModel, ObservedIntent>,
    private val destinationController: Controller<*, *>,
    private val logger: g_2
)
        where ObservedModel : MVI.Model,
           ObservedIntent : MVI.Intent {
    /**
     * Holds model-to-intent mappings; each forwardIntent call appends one, so repeated calls
     * register several.
     */
    val intentForwarders = mutableListOf<ModelCoordination<*>>()
    val modelListeners = mutableListOf<IntentCoordination<*>>()

    inner class IntentForwarder<M : ObservedModel>(private val modelType: KClass<M>) {

        fun forwardIntent(
            forwardIntent: (model: M) -> MVI.Intent?
        ) {
            intentForwarders.add(
                ModelCoordination(
                    { model: MVI.Model ->
                        // Models of any other type produce no intent
                        @Suppress("UNCHECKED_CAST")
                        if (modelType.isInstance(model)) {
                            // The isInstance check above ensures the model has type M, so this
                            // cast holds.
                            forwardIntent(model as M)

                        } else {
                            null
                        }
                    }
                )
            )
        }
    }

    inner class ParentHolder<I> {
        fun parent(): ControllerBridgeBuilder<ObservedModel, ObservedIntent> {
            // Returns the enclosing builder so configuration can continue on it.
            return this@ControllerBridgeBuilder
        }
    }

    /**
     * Type arguments are erased at runtime, so the destination cast is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    fun build(): Coordinator<ObservedModel, ObservedIntent> {
        return ObserverCoordinator(
            observedController,
            destinationController as Controller<MVI.Model, MVI.Intent>,
            intentForwarders,
            modelListeners,
            logger
        )
    }
}
