package app.transition

import p3.d_2
import r3.b_2
import y3.e_2
import y3.h_2
import y3.p_2

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: h_2,
    val durationMillis: Int,
    val fadeStart: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException here, so a transition never
        // starts with a bad length.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val drawable = b_2(
            target.drawable,
            result.a(),
            result.b().J(),
            durationMillis,
            result !is p_2 || !result.d(),
            fadeStart
        )

        // This when is not exhaustive, so any other h_2 builds the drawable but leaves the target
        // unchanged.
        when (result) {
            is p_2 -> target.b(drawable)
            is e_2 -> target.d(drawable)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val fadeStart: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: h_2): Transition {
            // Only a p_2 result that did not come from d_2.MEMORY_CACHE gets a crossfade.
            // Everything else uses DEFAULT.
            if (result !is p_2) {
                return Transition.Factory.DEFAULT.create(target, result)
            } else if (result.c() == d_2.MEMORY_CACHE) {
                return Transition.Factory.DEFAULT.create(target, result)
            } else {
                return CrossfadeTransition(target, result, durationMillis, fadeStart)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Factory) {
                return durationMillis == other.durationMillis && fadeStart == other.fadeStart
            }
            return false
        }

        override fun hashCode(): Int {
            var result = durationMillis
            // For example, 100 and false give 31 * 100 + 1237 = 4337.
            result = 31 * result + fadeStart.hashCode()
            return result
        }
    }
}
