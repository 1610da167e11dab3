package app.navigation.assetlist

import androidx.compose.runtime.Composable
import app.assetdetail.AssetDetailModel
import app.collection3.Collection
import asset.Asset
import asset.detail.AssetGalleryRoute

/**
 * [AssetGalleryRoute] under the callback names this graph passes: each one stands for the callback
 * of the same role.
 */
@Composable
internal fun AssetGalleryRoute(
    model: AssetDetailModel,
    onSelectedAssetIndex: (Int) -> Unit,
    onExpandDetails: (Boolean) -> Unit,
    onAssetSave: () -> Unit,
    onAssetDelete: () -> Unit,
    onAssetLoadMore: () -> Unit,
    onAddTag: (Asset.ImageAsset, String) -> Unit,
    onRemoveTag: (Asset.ImageAsset, String) -> Unit,
    onEditTag: (Asset.ImageAsset, String, String) -> Unit,
    onAskForDeletion: () -> Unit,
    onEditTags: () -> Unit,
    onCloseModal: () -> Unit,
    onRefineGeneration: (Asset.ImageAsset) -> Unit,
    onVariationsGeneration: (Asset.ImageAsset) -> Unit,
    onUpdateCollectionsModal: () -> Unit,
    onAddescollection: (Collection, List<Asset.ImageAsset>) -> Unit,
    editImage: () -> Unit,
    onClickBack: () -> Unit,
) = AssetGalleryRoute(
    model = model,
    onSelectAtIndex = onSelectedAssetIndex,
    onExpandedDetails = onExpandDetails,
    onDownloadAsset = onAssetSave,
    onDeleteAsset = onAssetDelete,
    onLoadMore = onAssetLoadMore,
    addTagToAsset = onAddTag,
    removeTagFromAsset = onRemoveTag,
    updateTagOnAsset = onEditTag,
    onAskForDeletion = onAskForDeletion,
    onTagEdition = onEditTags,
    hideModal = onCloseModal,
    onRefineAsset = onRefineGeneration,
    onRestartGeneration = onVariationsGeneration,
    onOpenCollections = onUpdateCollectionsModal,
    updateCollection = onAddescollection,
    onEditAsset = editImage,
    navigateUp = onClickBack,
)
