package app.transition

import coil.target.Target
import android.graphics.drawable.Drawable

/**
 * drawable may be null. CrossfadeTransition passes it unchanged as the start.
 */
interface TransitionTarget : Target {

    /** The current drawable to transition from. */
    val drawable: Drawable?
}
