package app.navigation.generation

import androidx.compose.runtime.Composable
import app.assetdetail.AssetDetailModel
import app.collection3.Collection as Collection2
import app.domain.upscale.UpscaleParameters
import app.peldera.editimage.AssetsDetailEditRoute
import asset.Asset.ImageAsset
import editor.EditorState
import pixelate.PixelateParameters
import asset.detail.AssetGalleryRoute as AssetGallery

// The generation graph's names for the detail and editor screens, forwarded to the declared ones.

/**
 * The result's image detail. Leaving it (back with no sheet open) is [onDismissModal]; the
 * deletion sheet's confirm deletes, so [onDeleteAsset] and [onCancelDeletion] have no button here.
 */
@Composable
fun AssetGalleryRoute(
    state: AssetDetailModel,
    onImageAction: (Int) -> Unit,
    onExpandDetails: (Boolean) -> Unit,
    onEditAsset: () -> Unit,
    onSaveAsset: () -> Unit,
    onDeleteAsset: () -> Unit,
    onAddTag: (ImageAsset, String) -> Unit,
    onRemoveTag: (ImageAsset, String) -> Unit,
    onRenameTag: (ImageAsset, String, String) -> Unit,
    onEditTags: () -> Unit,
    onDismissModal: () -> Unit,
    onHideModal: () -> Unit,
    onAskForDeletion: () -> Unit,
    onConfirmDeletion: () -> Unit,
    onCollectionAction: () -> Unit,
    onAddCollection: (Collection2, List<ImageAsset>) -> Unit,
    onLoadMoreData: () -> Unit,
    onCancelDeletion: () -> Unit,
    onRefineAsset: (ImageAsset) -> Unit,
    onRestartGeneration: (ImageAsset) -> Unit,
) = AssetGallery(
    model = state,
    onSelectAtIndex = onImageAction,
    onExpandedDetails = onExpandDetails,
    onDownloadAsset = onSaveAsset,
    onDeleteAsset = onConfirmDeletion,
    onLoadMore = onLoadMoreData,
    addTagToAsset = onAddTag,
    removeTagFromAsset = onRemoveTag,
    updateTagOnAsset = onRenameTag,
    onAskForDeletion = onAskForDeletion,
    onTagEdition = onEditTags,
    hideModal = onHideModal,
    onRefineAsset = onRefineAsset,
    onRestartGeneration = onRestartGeneration,
    onOpenCollections = onCollectionAction,
    updateCollection = onAddCollection,
    onEditAsset = onEditAsset,
    navigateUp = onDismissModal,
)

/** The result's image editor; up asks to leave, and the leave sheet confirms it. */
@Composable
fun AssetDetailEditScreen(
    state: EditorState,
    onHideModal: () -> Unit,
    onEraseBackground: () -> Unit,
    onPixelateAsset: () -> Unit,
    onPixelateChanged: (PixelateParameters) -> Unit,
    onPixelateMenu: () -> Unit,
    onUpscaleMenu: () -> Unit,
    onUpscaleChanged: (UpscaleParameters) -> Unit,
    onUpscaleAsset: () -> Unit,
    onSaveAsset: () -> Unit,
    onLeaveEditMode: () -> Unit,
    onConfirmLeave: () -> Unit,
) = AssetsDetailEditRoute(
    model = state,
    eraseBackground = onEraseBackground,
    openPixelate = onPixelateMenu,
    pixelate = onPixelateAsset,
    updatePixelateParameter = onPixelateChanged,
    openUpscale = onUpscaleMenu,
    upscale = onUpscaleAsset,
    updateUpscaleParameters = onUpscaleChanged,
    hideModal = onHideModal,
    saveImage = onSaveAsset,
    navigateUp = onLeaveEditMode,
    confirmLeave = onConfirmLeave,
)
