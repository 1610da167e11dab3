package app.transition

import a4.a_2
import android.graphics.drawable.Drawable

/**
 * drawable may be null. CrossfadeTransition passes it unchanged as the start.
 */
interface TransitionTarget : a_2 {

    /** The current drawable to transition from. */
    val drawable: Drawable?
}
