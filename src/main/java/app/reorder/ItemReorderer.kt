package app.reorder

import androidx.compose.ui.geometry.Offset

/**
 * Brings a released item back into place: [itemPosition] names it and [offset] is where it is
 * drawn until [dragCancelled] returns.
 */
interface ItemReorderer {

    val offset: Offset

    val itemPosition: ItemPosition?

    /**
     * Suspending, so callers must run it from a coroutine.
     */
    suspend fun dragCancelled(itemPosition: ItemPosition, offset: Offset)
}
