/*
 * Adapts shared grid, top bar, bottom sheet and label pieces to the argument names the result
 * screen calls them by. Each function forwards straight to one imported function or property,
 * renaming its arguments, and holds no state. Import aliases keep the shared pieces apart from the
 * wrappers here that share their names.
 */
package inference.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.asset.browser.BrowserState
import app.asset.browser.Modal
import app.asset.sheet.showGridBottomSheetContent as gridBottomSheetContent
import app.collection3.Collection as Collection2
import app.inference2.InferenceParameters
import app.ui.bottomsheet.ScBottomSheetLayout as BottomSheetLayout
import asset.Asset
import imagegrid.ImageGridState
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import l8.GridCell
import ui.labels.Prompts
import app.grid.topbar.GridTopAppBar as GridTopBar
import grid.SquareGrid as Grid

// The result screen's names for the shared grid, bar and sheet pieces it is drawn with.

/** The result screen's labels. */
object ResultStrings {
    /**
     * The count is an Int?, so the null that maxCount gives when numSamples has no value is handed
     * to the formatter unchanged.
     */
    fun generateMore(count: Int?): String = Prompts.MoreImages.moreImagesFormatter(count)
}

/**
 * The receiver is not read: any Prompts value yields the one ResultStrings object.
 */
val Prompts.strings: ResultStrings get() = ResultStrings

/** The count a "generate more" asks for: as many images as the last generation. */
val InferenceParameters.maxCount: Int? get() = numSamples

/**
 * Only reads the asset's complete property and adds no check of its own.
 */
fun Asset.ImageAsset.isComplete(): Boolean = complete

/**
 * Also false on a null receiver, since null is not a Modal.Collections.
 */
fun Modal?.isCollections(): Boolean = this is Modal.Collections

/**
 * In Kotlin a member wins over an extension, so the call inside reaches the factory's own
 * readOnlyCell taking onClick, not this function.
 */
fun GridCell.GridCellFactory.readOnlyCell(onAssetClick: (Asset) -> Unit) = readOnlyCell(onClick = onAssetClick)

/**
 * isSelected is the list of selected assets, passed on as selection, and onAssetClick becomes
 * onSelect.
 */
fun GridCell.GridCellFactory.selectableCell(isSelected: List<Asset>, onAssetClick: (Asset) -> Unit) =
    selectableCell(selection = isSelected, onSelect = onAssetClick)

/**
 * grid.SquareGrid is imported as Grid so that this same-named wrapper can call it; only
 * getGridCell is renamed, to cell.
 */
@Composable
fun SquareGrid(state: ImageGridState, modifier: Modifier = Modifier, getGridCell: GridCell) =
    Grid(state = state, modifier = modifier, cell = getGridCell)

/** The grid bar with a navigate-up icon and a close icon that leaves the generation. */
@Composable
fun GridTopAppBar(
    dataModel: BrowserState,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    askForDeletion: () -> Unit,
    onSaveSelection: () -> Unit,
    openCollections: () -> Unit,
    navigateUp: () -> Unit,
    navigateToHome: () -> Unit,
) = GridTopBar(
    assetGridModel = dataModel,
    changeSelectionMode = changeSelectionMode,
    changeSize = changeSize,
    changeLayout = changeLayout,
    askForDeletion = askForDeletion,
    saveSelection = onSaveSelection,
    openCollections = openCollections,
    changeSizeAlt = navigateUp,
    changeLayoutAlt = navigateToHome,
)

/** The collections sheet opens fully expanded; the others may rest half open. */
@Composable
fun ScBottomSheetLayout(
    hideModal: () -> Unit,
    isVisible: Boolean,
    isCollection: Boolean,
    content: @Composable () -> Unit,
    body: @Composable () -> Unit,
) = BottomSheetLayout(
    sheetContent = { content() },
    hideModal = hideModal,
    visible = isVisible,
    skipPartiallyExpanded = isCollection,
    content = body,
)

/**
 * The imported function of this name is aliased gridBottomSheetContent so that this wrapper can
 * call it. updateLayout, updateSize and closeModal become selectGridLayout, selectThumbnailSize
 * and hideModal.
 */
@Composable
fun showGridBottomSheetContent(
    assetGridModel: BrowserState,
    updateLayout: (LayoutMode) -> Unit,
    updateSize: (ThumbnailSize) -> Unit,
    deleteSelection: () -> Unit,
    updateCollection: (Collection2, List<Asset.ImageAsset>) -> Unit,
    closeModal: () -> Unit,
) = gridBottomSheetContent(
    assetGridModel = assetGridModel,
    selectGridLayout = updateLayout,
    selectThumbnailSize = updateSize,
    deleteSelection = deleteSelection,
    updateCollection = updateCollection,
    hideModal = closeModal,
)
