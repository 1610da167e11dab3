package app.reorder

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.zIndex

/**
 * Makes the list follow a drag that [detectReorderAfterLongPress] started: while an item is
 * dragged, the pointer's moves go to [state] (before the list can scroll with them) until it is
 * released.
 */
fun Modifier.reorderable(state: ReorderableState<*>): Modifier = this
    .onGloballyPositioned { state.layoutPosition.value = it.positionInRoot() }
    .pointerInput(state) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            do {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                if (state.isDragging) {
                    event.changes.forEach { change ->
                        state.onDrag(change.positionChange().y)
                        change.consume()
                    }
                }
            } while (event.changes.any { it.pressed })
            state.onDragStop()
        }
    }

/**
 * One item of a reorderable list: drawn above the others and moved with the pointer while it is
 * dragged, springing back into place when released.
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = key == state.draggingKey
    val isReturning = !isDragging && state.dragCancelledAnimation.itemPosition?.key == key
    val itemModifier = when {
        isDragging -> Modifier.zIndex(1f).graphicsLayer { translationY = state.offsetOf(key) }
        isReturning -> Modifier.zIndex(1f).graphicsLayer { translationY = state.dragCancelledAnimation.offset.y }
        else -> Modifier.animateItem()
    }
    Box(modifier = modifier.then(itemModifier)) {
        content(isDragging)
    }
}
