package app.reorder

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The drag of one item of a reorderable list: [detectReorderAfterLongPress] starts it,
 * [reorderable] feeds it the pointer moves and ends it. Each time the dragged item's centre passes
 * a neighbour's, [onMove] is told; [onDragEnd] gets the start and end indices when it is released.
 */
abstract class ReorderableState<T>(
    private val scope: CoroutineScope,
    private val onMove: State<(ItemPosition, ItemPosition) -> Unit>,
    private val onDragEnd: State<((Int, Int) -> Unit)?>,
    val dragCancelledAnimation: ItemReorderer,
) {
    /** Where the list sits in the root; drag starts are measured from it. */
    val layoutPosition = mutableStateOf(Offset.Zero)

    var draggingKey by mutableStateOf<Any?>(null)
        private set

    val isDragging: Boolean get() = draggingKey != null

    private var startOffset = 0
    private var draggedSize = 0
    private var draggingIndex = -1
    private var startIndex = -1
    private var draggingDelta by mutableStateOf(0f)

    protected abstract val visibleItems: List<T>
    protected abstract val T.itemIndex: Int
    protected abstract val T.itemKey: Any
    protected abstract val T.itemOffset: Int
    protected abstract val T.itemSize: Int

    /** Starts dragging the item under the point, given in the list's coordinates. */
    fun onDragStart(offsetX: Int, offsetY: Int): Boolean {
        val item = visibleItems.firstOrNull { offsetY in it.itemOffset..(it.itemOffset + it.itemSize) }
            ?: return false
        startOffset = item.itemOffset
        draggedSize = item.itemSize
        draggingKey = item.itemKey
        draggingIndex = item.itemIndex
        startIndex = item.itemIndex
        draggingDelta = 0f
        return true
    }

    fun onDrag(offsetY: Float) {
        if (!isDragging) return
        draggingDelta += offsetY
        val center = startOffset + draggingDelta + draggedSize / 2f
        // The neighbour whose centre the dragged item's centre has passed.
        val next = visibleItems.firstOrNull { it.itemIndex == draggingIndex + 1 }
        val previous = visibleItems.firstOrNull { it.itemIndex == draggingIndex - 1 }
        val target = when {
            next != null && center > next.itemOffset + next.itemSize / 2f -> next
            previous != null && center < previous.itemOffset + previous.itemSize / 2f -> previous
            else -> return
        }
        onMove.value(ItemPosition(draggingIndex, draggingKey), ItemPosition(target.itemIndex, target.itemKey))
        draggingIndex = target.itemIndex
    }

    /** How far the dragged item is drawn from where the list lays it out. */
    fun offsetOf(key: Any?): Float {
        if (key == null || key != draggingKey) return 0f
        val laidOut = visibleItems.firstOrNull { it.itemKey == key }?.itemOffset ?: return 0f
        return startOffset + draggingDelta - laidOut
    }

    fun onDragStop() {
        if (!isDragging) return
        val key = draggingKey
        val index = draggingIndex
        val offset = offsetOf(key)
        if (startIndex != index) onDragEnd.value?.invoke(startIndex, index)
        draggingKey = null
        draggingDelta = 0f
        // The released item springs back from where it was let go.
        scope.launch { dragCancelledAnimation.dragCancelled(ItemPosition(index, key), Offset(0f, offset)) }
    }
}

class ReorderableLazyListState(
    val listState: LazyListState,
    scope: CoroutineScope,
    onMove: State<(ItemPosition, ItemPosition) -> Unit>,
    onDragEnd: State<((Int, Int) -> Unit)?>,
    dragCancelledAnimation: ItemReorderer,
) : ReorderableState<LazyListItemInfo>(scope, onMove, onDragEnd, dragCancelledAnimation) {
    override val visibleItems: List<LazyListItemInfo>
        get() = listState.layoutInfo.visibleItemsInfo
    override val LazyListItemInfo.itemIndex: Int get() = index
    override val LazyListItemInfo.itemKey: Any get() = key
    override val LazyListItemInfo.itemOffset: Int get() = offset
    override val LazyListItemInfo.itemSize: Int get() = size
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    onDragEnd: ((startIndex: Int, endIndex: Int) -> Unit)? = null,
    dragCancelledAnimation: ItemReorderer = remember { SpringDragCancelledAnimation() },
): ReorderableLazyListState {
    val scope = rememberCoroutineScope()
    val currentOnMove = rememberUpdatedState(onMove)
    val currentOnDragEnd = rememberUpdatedState(onDragEnd)
    return remember(listState) {
        ReorderableLazyListState(listState, scope, currentOnMove, currentOnDragEnd, dragCancelledAnimation)
    }
}
