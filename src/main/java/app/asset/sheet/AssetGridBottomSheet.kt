package app.asset.sheet

import androidx.compose.runtime.Composable
import app.asset.browser.BrowserState
import app.asset.browser.Modal
import app.bottomsheet.showConfirmDeletion
import app.collection3.Collection as Collection2
import asset.Asset
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import imagegrid.UiState

@Composable
fun showGridBottomSheetContent(
    assetGridModel: BrowserState,
    selectGridLayout: (LayoutMode) -> Unit,
    selectThumbnailSize: (ThumbnailSize) -> Unit,
    deleteSelection: () -> Unit,
    updateCollection : ( Collection2, List<Asset.ImageAsset> ) -> Unit,
    hideModal: () -> Unit,
    confirmDelete: (() -> Unit)? = null
) {
    // Only loaded states show sheet content; any other state shows nothing.
    when( assetGridModel ) {
        is BrowserState.Loaded.Scrollable -> {
            when (assetGridModel.modal) {
                Modal.SizeSelection -> ThumbnailSizeSelection(
                    initialSize = assetGridModel.thumbnailSize,
                    onClick = { selectThumbnailSize(it) }
                )
                Modal.LayoutSelection -> GridLayoutSelection(
                    initialLayout = assetGridModel.gridLayout,
                    onClick = { selectGridLayout(it) }
                )
                is Modal.CollectionDeletion -> showConfirmDeletion(
                    isDeleting = assetGridModel.state == UiState.Deleting,
                    onDelete = { confirmDelete?.invoke() },
                    onCancel = hideModal
                )
                else -> {}
            }
        }
        is BrowserState.Loaded.Selectable -> {
            // Binding the modal to a val lets the Collections branch read its collections after
            // the smart cast.
            when( val modal = assetGridModel.modal )
            {
                Modal.Deletion ->
                {
                    showDeleteConfirmation(
                        enabled = assetGridModel.state == UiState.Deleting,
                        delete = deleteSelection,
                        cancel = hideModal
                    )
                }
                is Modal.Collections ->
                {
                    assetCollectionManagementBottomSheet(
                        currentSelection = assetGridModel.selectedAssets,
                        allCollections  = modal.collections,
                        isUpdating      = assetGridModel.state == UiState.Loading,
                        updateCollection= updateCollection,
                        onBack          = hideModal
                    )
                }
                else -> {}
            }
        }
        else -> {}
    }

}
