/*
 * Springs a dragged item's offset back to zero after its drag is cancelled. dragCancelled records
 * the item and suspends while the offset animates; itemPosition and offset expose that state
 * meanwhile.
 */
package app.reorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

class SpringDragCancelledAnimation(private val stiffness: Float = Spring.StiffnessMediumLow): ItemReorderer {

    private val offsetAnimatable = Animatable(Offset.Zero, Offset.VectorConverter)
    /**
     * Held in Compose state so readers recompose when a cancel animation starts or ends; null
     * means none is running.
     */
    private var cancelState by mutableStateOf<ItemPosition?>(null)

    override val itemPosition: ItemPosition?
        get() = cancelState

    override val offset: Offset
        get() = offsetAnimatable.value

    override suspend fun dragCancelled(itemPosition: ItemPosition, offset: Offset) {
        cancelState = itemPosition

        // Snapping first makes the spring start from where the drag stopped, not from the previous
        // animation's value.
        offsetAnimatable.snapTo(offset)
        offsetAnimatable.animateTo(
            targetValue = Offset.Zero,
            animationSpec = spring(
                stiffness = stiffness,
                visibilityThreshold = Offset.VisibilityThreshold
            )
        )

        cancelState = null
    }
}
