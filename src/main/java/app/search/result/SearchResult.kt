/*
 * Shows the search result area for a training progress value: Idle gives a centered landing
 * prompt, Failed a centered "No results" message, Grid an image grid, and any other value nothing.
 * The grid reads assets, thumbnail size and layout from the loaded browser state, falling back to
 * an empty list and standard thumbnails when that state is null. A selectable state yields
 * selectable cells reporting to onSelectImage; otherwise clicks go to onAssetClick, and onNextPage
 * is handed to the grid state as its load callback.
 */
package app.search.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.assetaction.TrainingProgress
import app.asset.browser.BrowserState
import app.ui.text.TextComponents
import asset.Asset
import l8.GridCell
import grid.ImageGrid
import imagegrid.CropContent
import imagegrid.ImageGridState
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize

@Composable
fun SearchResultView(
    model: TrainingProgress,
    state: BrowserState.Loaded?,
    onNextPage: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onSelectImage: (Asset) -> Unit,
) {
    when (model) {
        is TrainingProgress.Idle -> LandingSearchView()
        is TrainingProgress.Failed -> EmptySearchView()
        is TrainingProgress.Grid -> GridSearchView(
            state = state,
            onNextPage = onNextPage,
            onAssetClick = onAssetClick,
            onSelectImage = onSelectImage,
        )
        else -> {}
    }
}

@Composable
private fun EmptySearchView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponents.body1(
            text = "No results",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun LandingSearchView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponents.body1(
            text = "Discover your images",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun GridSearchView(
    state: BrowserState.Loaded?,
    onNextPage: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onSelectImage: (Asset) -> Unit
) {
    val images = state?.assets ?: emptyList()
    val thumbnailSize = state?.thumbnailSize ?: ThumbnailSize.Standard
    // A null state leaves layoutMode null, so the grid then crops to cells and is not masonry.
    val layoutMode = state?.gridLayout
    // Only masonry uses fill-bounds content; every other layout, including a null one, crops.
    val cropContent = if (layoutMode == LayoutMode.MASONRY) {
        CropContent.FillBounds()
    } else {
        CropContent.Crop
    }
    // Built anew on each recomposition rather than remembered, so it always carries the current
    // assets and callback.
    val gridState = ImageGridState(
        images = images,
        thumbnailSize = thumbnailSize,
        cropContent = cropContent,
        onLoad = onNextPage,
    )
    // The smart cast to Selectable also proves state non-null inside this branch.
    val gridCell = if (state is BrowserState.Selectable) {
        // Keyed on the selection, so a changed selectedAssets recreates the derived state.
        val selectedAssets = remember(state.selectedAssets) {
            derivedStateOf {
                state.selectedAssets
            }
        }
        GridCell.selectableCell(selectedAssets.value) {
            onSelectImage(it)
        }
    } else {
        // Non-selectable and null states both get read-only cells.
        GridCell.readOnlyCell {
            onAssetClick(it)
        }
    }
    // The masonry flag re-reads gridLayout, matching the crop choice made above.
    ImageGrid(
        state = gridState,
        masonry = state?.gridLayout == LayoutMode.MASONRY,
        cell = gridCell
    )
}
