/*
 * Calls loadMore when a scrollable can no longer scroll forward.
 */
package app.ui.modifiers

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun HandleReloadWhenScrollingDown(
    scrollableState: ScrollableState,
    loadMore: () -> Unit,
) {
    // The effect also runs on first composition, so content too short to scroll loads more at
    // once. After that it restarts only when canScrollForward changes.
    LaunchedEffect(scrollableState.canScrollForward) {
        if (!scrollableState.canScrollForward) {
            loadMore()
        }
    }
}
