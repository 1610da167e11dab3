/*
 * Crossfades an image request's result onto its target. Factory decides per result whether a
 * crossfade applies, and otherwise it falls back to the default immediate swap.
 * CrossfadeTransition wraps the target's current drawable and the result's drawable in one
 * CrossfadeDrawable. That drawable goes to onSuccess or onError depending on the result type.
 */
package app.transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    val fadeStart: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException here, even when the
        // transition is built without Factory.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The computed flag is true for every ErrorResult, and for a success only when its
        // placeholder was not cached.
        val drawable = CrossfadeDrawable(
            target.drawable,
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached,
            fadeStart
        )

        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val fadeStart: Boolean = false
    ) : Transition.Factory {

        /**
         * Checking here rejects a bad duration when the factory is built, not later at the first
         * image load.
         */
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Only a success that did not come from the memory cache gets a crossfade.
            // Everything else uses DEFAULT.
            if (result !is SuccessResult) {
                return Transition.Factory.DEFAULT.create(target, result)
            } else if (result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.DEFAULT.create(target, result)
            } else {
                return CrossfadeTransition(target, result, durationMillis, fadeStart)
            }
        }

        /**
         * Two factories are equal when duration and fadeStart match, e.g. any two built with
         * defaults (100 ms, false); hashCode mixes the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Factory) {
                return durationMillis == other.durationMillis && fadeStart == other.fadeStart
            }
            return false
        }

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + fadeStart.hashCode()
            return result
        }
    }
}
