/*
 * Shimmer animation specs, each built lazily once and shared.
 */
package ui.animation

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

internal object ShimmerSpecs {

    /**
     * After a 200 ms delay, each 600 ms pass alternates between forward and back.
     */
    val reverseSpec: InfiniteRepeatableSpec<Float> by  lazy() {
        infiniteRepeatable(
            animation =  tween(durationMillis = 600, delayMillis = 200),
            repeatMode = RepeatMode.Reverse
        )
    }

    /**
     * Each 200 ms delay plus 1700 ms pass restarts from the start value.
     */
    val restartSpec: InfiniteRepeatableSpec<Float> by lazy{
        infiniteRepeatable(
            animation =  tween(durationMillis = 1700, delayMillis = 200),
            repeatMode = RepeatMode.Restart
        )
    }
}
