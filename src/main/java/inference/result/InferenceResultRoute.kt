/*
 * Shows the outcome of an inference request as an image grid inside a bottom-sheet layout.
 * InferenceResultRoute works out from the browser state whether a modal sheet is open, sends the
 * back gesture either to hiding that sheet or to navigating up, and passes the sheet content and
 * the screen body to ScBottomSheetLayout. InferenceResultContent chooses the grid by state: a
 * Loaded state shows its assets, with read-only cells when Scrollable and selectable cells when
 * Selectable, while any other state shows placeholders only. The generate-more button appears only
 * in Scrollable states and is disabled while the result is loading. Every user action is forwarded
 * as a callback, and the file keeps no state of its own beyond derived values.
 */
package inference.result

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.asset.browser.BrowserState
import app.asset.browser.BrowserState.Loaded
import app.asset.browser.BrowserState.Scrollable
import app.asset.browser.BrowserState.Selectable
import app.asset.browser.Modal
import app.asset.browser.isCollections
import app.asset.sheet.showGridBottomSheetContent
import app.button.ScButtons
import app.collection3.Collection as Collection2
import app.grid.topbar.GridTopAppBar
import app.loadstate.LoadState
import app.ui.bottomsheet.ScBottomSheetLayout
import ui.labels.Prompts
import asset.Asset
import asset.Asset.ImageAsset
import compose.spacer.SpacerSize
import generation.result.InferenceResultModel
import l8.GridCell
import grid.SquareGrid
import imagegrid.CropContent
import imagegrid.ImageGridState
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize

/**
 * Full-width primary button with large side and top padding. showGenerateMore only sets the
 * enabled flag; whether the button exists at all is decided by the caller. The label is built from
 * modelsCount, which may be null.
 */
@Composable
private fun GenerateMoreButton(
    showGenerateMore: Boolean,
    modelsCount: Int?,
    onGenerateMore: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacerSize.Large.dp)
            .padding(top = SpacerSize.Large.dp)
    ) {
        ScButtons.Primary(
            modifier = Modifier.fillMaxWidth(),
            text = Prompts.strings.generateMore(modelsCount),
            enabled = showGenerateMore,
            onClick = onGenerateMore,
        )
    }
}

/**
 * Builds the scaffold around the grid. The top bar receives every mode-changing callback, and
 * onClose is wired to the bar's home navigation.
 */
@Composable
private fun InferenceResultContent(
    resultModel: InferenceResultModel,
    dataModel: BrowserState,
    onRefresh: () -> Unit,
    onGenerateMore: () -> Unit,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    selectImage: (Asset) -> Unit,
    onAssetClick: (Asset) -> Unit,
    askForDeletion: () -> Unit,
    saveSelection: () -> Unit,
    openCollections: () -> Unit,
    navigateUp: () -> Unit,
    onClose: () -> Unit,
) {
    Scaffold(
        topBar = {
            GridTopAppBar(
                dataModel = dataModel,

                changeSelectionMode = changeSelectionMode,
                changeSize = changeSize,
                changeLayout = changeLayout,

                askForDeletion = askForDeletion,
                onSaveSelection = saveSelection,
                openCollections = openCollections,

                navigateUp = navigateUp,
                navigateToHome = onClose,
            )
        },
        floatingActionButton = {
            if (dataModel is Scrollable) {
                // The button is enabled whenever the result state is anything other than Loading.
                // Its label takes its count from the requested maxCount.
                GenerateMoreButton(
                    showGenerateMore = resultModel.state != LoadState.Loading,
                    modelsCount = resultModel.parameters.maxCount,
                    onGenerateMore = onGenerateMore,
                )
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { paddingValues ->
        when (dataModel) {
            is Loaded -> {
                // Example: if estimateCost() is 4 and three of the assets are complete,
                // placeholderMaxItemsCount becomes 7.
                val assets = dataModel.assets
                // Despite its name, selection holds the thumbnail size, not the selected assets.
                val selection = dataModel.thumbnailSize
                // Placeholders cover the pending results plus the already completed assets.
                val placeholdersCount = resultModel.estimateCost() +
                    assets.count { it.isComplete() }
                // Cropping fills the cell bounds using the requested dimensions, the same value
                // the placeholder-only grid below uses, so both grids share one cell shape.
                val croppedContent = CropContent.FillBounds(resultModel.parameters.dimensions)
                val modifier = Modifier.padding(paddingValues)

                SquareGrid(
                    state = ImageGridState(
                        images = assets,
                        thumbnailSize = selection,
                        placeholderMaxItemsCount = placeholdersCount,
                        cropContent = croppedContent,
                        onRefresh = onRefresh,
                    ),
                    modifier = modifier,
                    getGridCell = when (dataModel) {
                        is Scrollable -> GridCell.readOnlyCell(onAssetClick = onAssetClick)
                        is Selectable -> {
                            // Keyed on the selectedAssets instance, so the derived value is
                            // rebuilt whenever the state supplies a new selection object.
                            val selectedAssets by remember(dataModel.selectedAssets) {
                                derivedStateOf { dataModel.selectedAssets }
                            }
                            // In selection mode a tap calls selectImage instead of onAssetClick,
                            // and cells read their selected flag from the derived set.
                            GridCell.selectableCell(
                                isSelected = selectedAssets,
                                onAssetClick = selectImage,
                            )
                        }
                    },
                )
            }

            else -> SquareGrid(
                state = ImageGridState(
                    thumbnailSize = dataModel.thumbnailSize,
                    placeholderMaxItemsCount = resultModel.estimateCost(),
                    cropContent = CropContent.FillBounds(resultModel.parameters.dimensions),
                    onRefresh = onRefresh,
                ),
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}

/**
 * Public entry for the result screen. It forwards the grid and sheet callbacks unchanged and owns
 * only the sheet-visibility logic and back handling.
 */
@Composable
fun InferenceResultRoute(
    resultModel: InferenceResultModel,
    assetGridModel: BrowserState,
    onRefresh: () -> Unit,
    onGenerateMore: () -> Unit,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    selectThumbnailSize: (ThumbnailSize) -> Unit,
    selectGridLayout: (LayoutMode) -> Unit,
    onSelectImage: (Asset) -> Unit,
    onAssetClick: (Asset) -> Unit,
    askForDeletion: () -> Unit,
    deleteSelection: () -> Unit,
    saveSelection: () -> Unit,
    openCollections: () -> Unit,
    updateCollection: (Collection2, List<ImageAsset>) -> Unit,
    hideModal: () -> Unit,
    navigateUp: () -> Unit,
    onClose: () -> Unit,
) {
    // assetState is null unless the browser state is Loaded. Because the value is keyed on
    // assetGridModel, each new state object re-evaluates the cast.
    val assetState by remember(assetGridModel) {
        derivedStateOf { assetGridModel as? Loaded }
    }

    val state = assetState?.modal
    // The sheet counts as visible only when the state is Loaded and its modal is neither null nor
    // Modal.None. This value is keyed on the current modal.
    val isVisible by remember(state) {
        derivedStateOf {
            if (assetState?.modal == Modal.None || assetState?.modal == null) {
                false
            } else true
        }
    }

    // Back closes an open sheet first, otherwise leaves the screen.
    BackHandler {
        // While a sheet is showing, back only hides it. A second back press, once isVisible is
        // false, calls navigateUp.
        if (isVisible) {
            hideModal()
        } else navigateUp()
    }

    // isCollection is computed on a nullable modal, so it is also evaluated before any Loaded
    // state exists.
    ScBottomSheetLayout(
        hideModal = hideModal,
        isVisible = isVisible,
        isCollection = assetState?.modal.isCollections(),
        content = {
            showGridBottomSheetContent(
                assetGridModel = assetGridModel,
                updateLayout = selectGridLayout,
                updateSize = selectThumbnailSize,
                deleteSelection = deleteSelection,
                updateCollection = updateCollection,
                closeModal = hideModal,
            )
        },
        body = {
            InferenceResultContent(
                resultModel = resultModel,
                dataModel = assetGridModel,
                onRefresh = onRefresh,
                onGenerateMore = onGenerateMore,
                changeSelectionMode = changeSelectionMode,
                changeSize = changeSize,
                changeLayout = changeLayout,
                selectImage = onSelectImage,
                onAssetClick = onAssetClick,
                askForDeletion = askForDeletion,
                saveSelection = saveSelection,
                openCollections = openCollections,
                navigateUp = navigateUp,
                onClose = onClose,
            )
        }
    )
}
