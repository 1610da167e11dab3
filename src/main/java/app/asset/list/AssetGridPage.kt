/*
 * Renders the loaded asset browser as a scaffolded page whose top bar, floating button and grid
 * all read the same BrowserState.Loaded and forward user actions through the caller's callbacks.
 * The page body hands the model to DataAssetGrid. DataAssetGrid maps the layout mode to a crop
 * style, bundles assets, load state and thumbnail size into an ImageGridState, and picks a cell
 * type by whether the state is scrollable or selectable. No state is remembered here, so each
 * recomposition rebuilds the grid configuration from the model.
 */
package app.asset.list

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.asset.browser.BrowserState
import app.assets.AssetFilter
import app.button.ButtonShape
import app.button.ScIconButtons
import app.button.ScIconButtonsSizes
import app.grid.topbar.GridTopAppBar
import asset.Asset
import l8.GridCell
import grid.ImageGrid
import icons.R
import imagegrid.CropContent
import imagegrid.ImageGridState
import imagegrid.LayoutMode
import scenario.theme.ScenarioTheme

@Composable
fun AssetGridPage(
    model: BrowserState.Loaded,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelectAsset: (Asset) -> Unit,
    changeSelectionMode: () -> Unit,
    openGridLayout: () -> Unit,
    openThumbnailSize: () -> Unit,
    askForDeletion: () -> Unit,
    saveSelectionToGallery: () -> Unit,
    openCollections: () -> Unit,
    onAskForCollectionDeletion: () -> Unit,
    navigateToImageGeneration: () -> Unit,
    onClickAsset: (Asset) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // While the model is Selectable, the system back press calls changeSelectionMode instead of
    // leaving the screen. In the scrollable state this handler is disabled and back falls through
    // to outer handlers.
    BackHandler(enabled = model is BrowserState.Selectable, onBack = changeSelectionMode)

    Scaffold(
        topBar = {
            GridTopAppBar(
                assetGridModel = model,
                changeSelectionMode = changeSelectionMode,
                changeSize = openThumbnailSize,
                changeLayout = openGridLayout,
                askForDeletion = askForDeletion,
                saveSelection = saveSelectionToGallery,
                openCollections = openCollections,
                // Deleting is only offered while a collection is being shown
                changeSelectionModeAlt = when (model.assetFilter) {
                    is AssetFilter.ByCollection -> onAskForCollectionDeletion
                    else -> null
                }
            )
        },
        floatingActionButton = {
            ScIconButtons.primary(
                size = ScIconButtonsSizes.large(),
                icon = painterResource(R.drawable.color_pencil),
                shape = ButtonShape.CIRCLE,
                onClick = navigateToImageGeneration,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .background(ScenarioTheme.colors.background)
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding()
                )
        ) {
            // Only the refresh, paging and asset-tap callbacks reach the grid; every other action
            // is wired to the top bar or floating button above.
            DataAssetGrid(model, onRefresh, onLoadMore, onSelectAsset, onClickAsset)
        }
    }
}

@Composable
private fun DataAssetGrid(
    model: BrowserState.Loaded,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelectAsset: (Asset) -> Unit,
    onClickAsset: (Asset) -> Unit,
) {
    val media = model.assets
    val state = model.state
    val thumbnailSize = model.thumbnailSize
    val gridLayout = model.gridLayout
    // The when has no else branch, so each new LayoutMode value must get a crop style here or this
    // stops compiling.
    val cropContent = when (gridLayout) {
        LayoutMode.GRID -> CropContent.Crop
        LayoutMode.MASONRY -> CropContent.FillBounds()
    }


    // Built directly rather than remembered, so each recomposition creates a new instance from the
    // current model.
    val imageGridState = ImageGridState(
        images = media,
        uiState = state,
        thumbnailSize = thumbnailSize,
        cropContent = cropContent,
        onLoad = onLoadMore,
        onRefresh = onRefresh
    )

    val masonry = model.gridLayout == LayoutMode.MASONRY

    // Scrollable taps go to onClickAsset. Selectable taps go to onSelectAsset, and the cell also
    // receives model.selectedAssets.
    val cell: GridCell = when (model) {
        is BrowserState.Scrollable -> {
            GridCell.readOnlyCell { asset ->
                onClickAsset(asset)
            }
        }

        is BrowserState.Selectable -> {
            GridCell.selectableCell(model.selectedAssets) { asset ->
                onSelectAsset(asset)
            }
        }
    }

    ImageGrid(
        state = imageGridState,
        masonry = masonry,
        cell = cell
    )
}
