package paging

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import app.ui.modifiers.HandleReloadWhenScrollingDown

/**
 * [HandleReloadWhenScrollingDown] under the name the paged screens call: [onLoadMore] runs
 * whenever [state] can no longer scroll forward.
 */
@Composable
fun LoadMoreEffect(state: ScrollableState, onLoadMore: () -> Unit) =
    HandleReloadWhenScrollingDown(state, onLoadMore)
