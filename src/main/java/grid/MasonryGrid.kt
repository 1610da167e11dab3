/*
 * Shows image assets in a scrollable masonry grid, with shimmering placeholders while refreshing
 * and a loading indicator in a footer. MasonryGrid creates the scroll state, links loading more
 * items to scrolling, and adds pull-to-refresh only when a refresh callback exists. StaggeredGrid
 * copies the screen width into the state, derives the column width from it, and adds items in a
 * fixed order: images, then placeholders, then a full-width footer. screenWidth supplies that
 * width and halves it in landscape.
 */
package grid

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.ui.modifiers.HandleReloadWhenScrollingDown
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import l8.GridCell
import imagegrid.ImageGridState
import imagegrid.UiState
import imagegrid.isRefreshingEmpty
import imagegrid.placeholderCount
import kotlin.random.Random

@Composable
fun MasonryGrid(
    imageGridState: ImageGridState,
    cell: GridCell = GridCell.readOnlyCell(),
) {
    // Created before the branch below, so the same scroll state survives if onRefresh switches
    // between null and non-null, and the reload handler watches the grid that actually scrolls.
    val state = rememberLazyStaggeredGridState()
    HandleReloadWhenScrollingDown(state) {
        // onLoad is optional, and the safe call does nothing when it is null.
        imageGridState.onLoad?.invoke()
    }
    // Pull-to-refresh is offered only when a refresh callback exists; otherwise a plain clipping
    // Box holds the grid.
    if (imageGridState.onRefresh != null) {
        PullRefreshBox(
            isRefreshing = imageGridState.isRefreshingEmpty(),
            onRefresh = { imageGridState.onRefresh?.invoke() },
        ) {
            StaggeredGrid(imageGridState, state, cell)
        }
    } else {
        Box(
            modifier = Modifier.Companion.clipToBounds(),
        ) {
            StaggeredGrid(imageGridState, state, cell)
        }
    }
}

@Composable
private fun StaggeredGrid(
    imageGridState: ImageGridState,
    state: LazyStaggeredGridState,
    cell: GridCell = GridCell.readOnlyCell(),
) {
    // The screen width is copied into the state as the column width, so the column math below and
    // the image resolution use it. For example, 400 with 3 columns gives 133 dp, since Int
    // division drops the remainder.
    val gridState = imageGridState.copy(columnWidth = screenWidth())
    // Minimum column width: the available width shared by the configured number of columns
    val columns = StaggeredGridCells.Adaptive(
        (gridState.columnWidth / gridState.thumbnailSize.columnCount).dp,
    )
    // Items are added in order: images, placeholders only while Refreshing, then a footer that
    // always takes the full line.
    LazyVerticalStaggeredGrid(
        columns = columns,
        modifier = Modifier.Companion
            .fillMaxWidth(),
        state = state,
        content = {
            if (gridState.images.isNotEmpty()) {
                addImageItems(this, gridState, cell)
            }
            if (gridState.uiState == UiState.Refreshing) {
                shimmerGrid(this, gridState)
            }
            item(span = StaggeredGridItemSpan.FullLine) {
                // Fades the loading indicator in only while uiState is Loading, so the footer
                // stays in place and only its content appears or disappears.
                AnimatedVisibility(
                    visible = gridState.uiState == UiState.Loading,
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = MasonryGridSingletons.masonryVisibilityLambda,
                )
                // The spacer is always composed, so the grid always ends with this gap, even when
                // there are no images.
                Spacer(
                    modifier = Modifier.Companion.height(
                        SpacerSize.spaceXXLargePlusXLarge(),
                    ),
                )
            }
        },
    )
}

/**
 * Each asset is drawn by the cell's Display with the copied state, so cells see the derived column
 * width. No key is passed, so items are identified by their position.
 */
private fun addImageItems(
    scope: LazyStaggeredGridScope,
    imageGridState: ImageGridState,
    cell: GridCell,
) {
    scope.items(imageGridState.images) { asset ->
        cell.Display(asset, imageGridState)
    }
}

/**
 * In portrait this returns the reported width in dp; in landscape it returns half, so 800 becomes
 * 400. The value is computed when first composed and kept across recompositions.
 */
@Composable
fun screenWidth(): Int {
    val configuration = LocalConfiguration.current
    val mScreenWidth = remember {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            configuration.screenWidthDp
        } else {
            configuration.screenWidthDp / 2
        }
    }
    return mScreenWidth
}

/**
 * Adds placeholderCount shimmer cells with random heights to imitate a masonry layout. 10 + [0.5,
 * 2.0) × 50 gives heights from 35 dp up to just under 110 dp, and a new height is drawn each time
 * a cell is composed.
 */
private fun shimmerGrid(
    scope: LazyStaggeredGridScope,
    imageGridState: ImageGridState,
) {
    scope.items(
        count = imageGridState.placeholderCount(),
        itemContent = {
            val height = 10 + Random.nextDouble(0.5, 2.0) * 50
            ShimmerCell(
                value = imageGridState,
                Modifier
                    .height(height.dp),
            )
        },
    )
}
