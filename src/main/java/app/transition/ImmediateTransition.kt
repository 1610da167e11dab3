package app.transition

import y3.e_2
import y3.h_2
import y3.p_2

class ImmediateTransition(
    private val target: TransitionTarget,
    private val result: h_2
) : Transition {

    override fun transition() {
        // Any h_2 that is neither p_2 nor e_2 is ignored.
        when (result) {
            is p_2 -> target.b(result.a())
            is e_2 -> target.d(result.a())
        }
    }

    class Factory : Transition.Factory {
        override fun create(target: TransitionTarget, result: h_2): Transition {
            return ImmediateTransition(target, result)
        }

        override fun equals(other: Any?): Boolean {
            // The factory holds no state, so all instances are equal and share one class-based
            // hash.
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }
}
