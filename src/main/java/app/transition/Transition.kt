package app.transition

import coil.request.ImageResult

/**
 * Defines the transition to animate from a [Drawable] to a success/failure [Drawable].
 */
interface Transition {

    /** Transition the [Drawable] on the [TransitionTarget] currently to a new success/failure [Drawable]. */
    fun transition()

    /**
     * As a fun interface, a factory can be written as a lambda.
     */
    fun interface Factory {

        /**
         * Creates a [Transition] for the given [target] and [result].
         */
        fun create(target: TransitionTarget, result: ImageResult): Transition

        companion object {
            /**
             * JvmField exposes DEFAULT to Java as a static field that needs no getter.
             */
            @JvmField
            val DEFAULT: Factory = ImmediateTransition.Factory()
        }
    }
}
