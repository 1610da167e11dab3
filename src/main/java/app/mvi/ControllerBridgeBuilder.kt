package app.mvi

import coordination.Coordinator
import coordination.IntentCoordination
import coordination.ModelCoordination
import coordination.ObserverCoordinator
import kotlin.reflect.KClass
import mvi.Controller
import mvi.MVI
import org.kodein.log.Logger

class ControllerBridgeBuilder<ObservedModel, ObservedIntent>(
    private val observedController: Controller<ObservedModel, ObservedIntent>,
    private val destinationController: Controller<*, *>,
    private val logger: Logger
)
        where ObservedModel : MVI.Model,
           ObservedIntent : MVI.Intent {
    /**
     * Holds model-to-intent mappings; each forwardIntent call appends one, so repeated calls
     * register several.
     */
    val intentForwarders = mutableListOf<ModelCoordination<*>>()
    val modelListeners = mutableListOf<IntentCoordination<*>>()

    /** The intent coordinations, under the name [ControllerBridge] users add to. */
    val components get() = modelListeners

    /** A coordinator built from what has been added so far; call start() on it. */
    val coordinator get() = build()

    /** Starts forwarding from models of [modelType]: states(X::class).forwardIntents { ... }. */
    fun <M : ObservedModel> states(modelType: KClass<M>) = IntentForwarder(modelType)

    /** The same as [states], under the name [builder] users call. */
    fun <M : ObservedModel> observeModel(modelType: KClass<M>) = IntentForwarder(modelType)

    /** Adds an intent coordination and returns this builder, so calls can be chained. */
    fun forwardIntentAs(map: (state: MVI.Model, intent: MVI.Intent) -> MVI.Intent?) = apply {
        modelListeners.add(IntentCoordination(map))
    }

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

        fun forwardIntents(forwardIntent: (model: M) -> MVI.Intent?) = forwardIntent(forwardIntent)

        /** Adds the forwarding and returns the builder, so build() can follow. */
        fun forwardInitialAction(forwardIntent: (model: M) -> MVI.Intent?) =
            this@ControllerBridgeBuilder.also { forwardIntent(forwardIntent) }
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
