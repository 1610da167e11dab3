package grid

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import app.ui.modifiers.HandleReloadWhenScrollingDown
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import imagegrid.ImageGridState
import imagegrid.UiState
import imagegrid.isRefreshingEmpty
import imagegrid.placeholderCount
import l8.GridCell
import scenario.theme.ScenarioTheme
import ui.animation.ShimmerSpecs

/**
 * The image grid in either layout: [masonry] keeps each image's own ratio in staggered columns,
 * otherwise every cell is a square.
 */
@Composable
fun ImageGrid(
    state: ImageGridState,
    masonry: Boolean,
    cell: GridCell = GridCell.readOnlyCell(),
) {
    if (masonry) {
        MasonryGrid(imageGridState = state, cell = cell)
    } else {
        SquareGrid(state = state, cell = cell)
    }
}

/**
 * Square cells, as many per row as the thumbnail size asks for. Like [MasonryGrid] it asks for
 * more with onLoad at the end of the list, offers pull-to-refresh when onRefresh is set, shows
 * placeholders while refreshing and a spinner row while loading.
 */
@Composable
fun SquareGrid(
    state: ImageGridState,
    modifier: Modifier = Modifier,
    cell: GridCell = GridCell.readOnlyCell(),
) {
    val gridState = rememberLazyGridState()
    HandleReloadWhenScrollingDown(gridState) {
        state.onLoad?.invoke()
    }
    if (state.onRefresh != null) {
        PullRefreshBox(
            isRefreshing = state.isRefreshingEmpty(),
            onRefresh = { state.onRefresh.invoke() },
            modifier = modifier,
        ) {
            SquareCells(state, gridState, cell)
        }
    } else {
        Box(modifier = modifier.clipToBounds()) {
            SquareCells(state, gridState, cell)
        }
    }
}

/**
 * A plain square grid of the state's images.
 */
@Composable
fun SimpleGrid(
    state: ImageGridState,
    modifier: Modifier = Modifier,
) = SquareGrid(state = state, modifier = modifier)

@Composable
private fun SquareCells(
    imageGridState: ImageGridState,
    state: LazyGridState,
    cell: GridCell,
) {
    val gridState = imageGridState.copy(columnWidth = screenWidth())
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridState.thumbnailSize.columnCount),
        modifier = Modifier.fillMaxWidth(),
        state = state,
    ) {
        items(gridState.images) { asset ->
            cell.Display(asset, gridState)
        }
        if (gridState.uiState == UiState.Refreshing) {
            items(count = gridState.placeholderCount()) {
                ShimmerCell(value = gridState, Modifier.sizeModifierFor(gridState, null))
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            AnimatedVisibility(
                visible = gridState.uiState == UiState.Loading,
                enter = fadeIn(),
                exit = fadeOut(),
                content = GridSingletons.gridVisibilityLambda,
            )
            Spacer(modifier = Modifier.height(SpacerSize.spaceXXLargePlusXLarge()))
        }
    }
}

/**
 * A placeholder cell that pulses while the grid's images load; its size comes from [modifier].
 */
@Composable
internal fun ShimmerCell(value: ImageGridState, modifier: Modifier = Modifier) {
    val alpha by rememberInfiniteTransition(label = "Shimmer")
        .animateFloat(0.4f, 1f, ShimmerSpecs.reverseSpec, label = "Shimmer alpha")
    Box(
        modifier = modifier
            .padding(SpacerSize.Nano.dp)
            .background(ScenarioTheme.colors.placeholder.copy(alpha = alpha))
    )
}
