/*
 * Builds the asset detail screen from a gallery container wrapped in a bottom sheet layout. The
 * sheet's content is chosen from model.modal. Besides a derived open flag, it holds no state of
 * its own and forwards every user action to the caller's callbacks, so the caller must update the
 * model for a sheet to open or close. Progress flags in the sheets come from model.state: Deleting
 * for deletion, Updating for tags and collections.
 */
package asset.detail

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import asset.Asset
import app.assetdetail.AssetDetailModel
import app.assetdetail.Modal
import app.assetdetail.isCollections
import app.ui.bottomsheet.ScBottomSheetLayout
import app.collection3.Collection
import app.asset.detail.AssetGalleryContainer
import app.loadstate.LoadState
import app.asset.sheet.ConfirmAssetDeletionBottomSheet
import app.asset.sheet.TagEditionBottomSheet
import sheet.assetCollectionManagementBottomSheet

@Composable
public fun AssetGalleryRoute(
    model: AssetDetailModel,
    onSelectAtIndex: (Int) -> Unit,
    onExpandedDetails: (Boolean) -> Unit,
    onDownloadAsset: () -> Unit,
    onDeleteAsset: () -> Unit,
    onLoadMore: () -> Unit,
    addTagToAsset: (Asset.ImageAsset, String) -> Unit,
    removeTagFromAsset: (Asset.ImageAsset, String) -> Unit,
    updateTagOnAsset: (Asset.ImageAsset, String, String) -> Unit,
    onAskForDeletion: () -> Unit,
    onTagEdition: () -> Unit,
    hideModal: () -> Unit,
    onRefineAsset: (Asset.ImageAsset) -> Unit,
    onRestartGeneration: (Asset.ImageAsset) -> Unit,
    onOpenCollections: () -> Unit,
    updateCollection: (Collection, List<Asset.ImageAsset>) -> Unit,
    onEditAsset: () -> Unit,
    navigateUp: () -> Unit,
) {
    // Keyed on model.modal, so a fresh flag is built each time the modal value changes between
    // recompositions. The flag is true for every modal other than Modal.None, including variants
    // that get no sheet content below.
    val isModalOpen =
        remember(model.modal) { derivedStateOf { model.modal != Modal.None } }
    // Back closes the open modal first, otherwise leaves the screen
    val onBackAction =
        remember(isModalOpen, hideModal, navigateUp) {
            {
                // This reads the flag when back is pressed, not when the lambda is built.
                when (isModalOpen.value) {
                    true -> hideModal()
                    false -> navigateUp()
                }
            }
        }
    // No enabled flag is passed, so while this route is composed, system back always runs
    // onBackAction.
    BackHandler(onBack = onBackAction)
    // The sheet is visible exactly when the flag is true, and skipPartiallyExpanded is false only
    // when model.modal.isCollections holds.
    ScBottomSheetLayout(
        sheetContent = {
            when (val modal = model.modal) {
                is Modal.Delete ->
                    ConfirmAssetDeletionBottomSheet(
                        deletionInProgress = model.state == LoadState.Deleting,
                        onDeleteAsset = onDeleteAsset,
                        hideModal = hideModal,
                    )

                // Each tag callback reads model.highlightedAsset when it is invoked, so an edit
                // targets whichever asset is highlighted at that moment.
                Modal.TagEdition ->
                    TagEditionBottomSheet(
                        editionInProgress = model.state == LoadState.Updating,
                        tags = model.highlightedAsset.tags,
                        add = { tag ->
                            addTagToAsset(model.highlightedAsset, tag)
                        },
                        rename = { oldTag, newTag ->
                            updateTagOnAsset(model.highlightedAsset, oldTag, newTag)
                        },
                        remove = { tag ->
                            removeTagFromAsset(model.highlightedAsset, tag)
                        },
                        hideModal = hideModal,
                    )

                is Modal.Collections ->
                    assetCollectionManagementBottomSheet(
                        assets = listOf(model.highlightedAsset),
                        allCollections = modal.collections,
                        isUpdatingCollections = model.state == LoadState.Updating,
                        onAddAssetToCollection = updateCollection,
                        hideModal = hideModal,
                    )

                // Modal.None and any variant not matched above produce empty sheet content.
                Modal.None -> {}

                else -> {}
            }
        },
        hideModal = hideModal,
        visible = isModalOpen.value,
        skipPartiallyExpanded = !model.modal.isCollections,
    ) {
        // Deletion takes two steps: the gallery only offers onAskForDeletion, and onDeleteAsset,
        // the tag edits and updateCollection can be reached only through the sheets.
        AssetGalleryContainer(
            model = model,
            onSelectAtIndex = onSelectAtIndex,
            onExpandedDetails = onExpandedDetails,
            onDownloadAsset = onDownloadAsset,
            onLoadMore = onLoadMore,
            onAskForDeletion = onAskForDeletion,
            onTagEdition = onTagEdition,
            onRefineAsset = onRefineAsset,
            onRestartGeneration = onRestartGeneration,
            onEditAsset = onEditAsset,
            onOpenCollections = onOpenCollections,
            navigateUp = navigateUp,
        )
    }
}
