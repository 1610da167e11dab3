/*
 * Derives the placeholder count and empty-refresh status from ImageGridState.
 */
package imagegrid

/**
 * For example, max 10 with 3 images gives 7; the result is never negative.
 */
fun ImageGridState.placeholderCount() =
    if (images.size < placeholderMaxItemsCount) placeholderMaxItemsCount - images.size else 0

fun ImageGridState.isRefreshingEmpty() = uiState == UiState.Refreshing && images.isEmpty()
