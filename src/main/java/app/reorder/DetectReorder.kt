/*
 * Adds a pointer modifier that starts a reorder drag once a gesture passes a check supplied by the
 * caller. It records the element's position in the root on every layout. For each gesture it waits
 * for the first down and then runs the check. If the check returns a change, it converts that
 * touch into coordinates relative to state.layoutPosition and passes them to state.onDragStart as
 * integers.
 */
package app.reorder

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

private fun Modifier.detect(
    state: ReorderableState<*>,
    block: suspend AwaitPointerEventScope.(PointerId) -> PointerInputChange?,
): Modifier = composed {
    // Remembered so it survives recomposition, and updated by onGloballyPositioned after each
    // layout.
    val offset = remember { mutableStateOf(Offset.Zero) }
    Modifier.onGloballyPositioned { offset.value = it.positionInRoot() }
        .pointerInput(Unit) {
            awaitEachGesture {
                // requireUnconsumed = false lets a down that a child has already consumed still
                // begin a reorder.
                val down = awaitFirstDown(requireUnconsumed = false)
                val dragEvent = block(down.id)

                // A null result means the gesture was cancelled, and no drag starts.
                if (dragEvent != null) {
                    // Drag start position relative to the state's layout position
                    var delta = offset.value - state.layoutPosition.value
                    // Example: element at root (100, 300), state layout at (0, 200) and touch at
                    // local (10, 5) give a delta of (110, 105).
                    delta += dragEvent.position
                    val activeDragDelta = delta
                    state.onDragStart(
                        activeDragDelta.x.toInt(),
                        activeDragDelta.y.toInt(),
                    )
                }
            }
        }
}

/**
 * The drag starts only after a long press, and movement or lifting the finger first cancels it.
 */
fun Modifier.detectReorderAfterLongPress(state: ReorderableState<*>): Modifier =
    detect(state) { wrap -> awaitLongPressOrCancellation(wrap) }
