package sheet

import androidx.compose.runtime.Composable
import app.asset.sheet.AssetCollectionManagementBottomSheet
import app.collection3.Collection as Collection2
import asset.Asset

/**
 * The collections sheet under the names the asset detail passes: ticking a collection adds the
 * assets to it or removes them; Close waits while an update runs.
 */
@Composable
fun assetCollectionManagementBottomSheet(
    assets: List<Asset.ImageAsset>,
    allCollections: List<Collection2>,
    isUpdatingCollections: Boolean,
    onAddAssetToCollection: (Collection2, List<Asset.ImageAsset>) -> Unit,
    hideModal: () -> Unit,
) = AssetCollectionManagementBottomSheet(
    selectedAssets = assets,
    collections = allCollections,
    enabled = !isUpdatingCollections,
    updateCollection = onAddAssetToCollection,
    onClose = hideModal,
)
