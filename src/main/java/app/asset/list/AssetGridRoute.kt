package app.asset.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.asset.sheet.showGridBottomSheetContent
import app.asset.browser.BrowserState
import app.asset.browser.Modal
import app.browser.isCollections
import app.collection3.Collection as Collection2
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import app.navigation.MainNavigation
import app.ui.bottomsheet.ScBottomSheetLayout
import asset.Asset

@Composable
fun AssetGridRoute(
  model: BrowserState,
  navigateToImageGeneration: () -> Unit,
  changeSelectionMode: () -> Unit,
  openGridLayout: () -> Unit,
  onSelectGridLayout: (LayoutMode) -> Unit,
  openThumbnailSize: () -> Unit,
  changeThumbnailSize: (ThumbnailSize) -> Unit,
  askForDeletion: () -> Unit,
  deleteSelectedImages: () -> Unit,
  saveSelectionToGallery: () -> Unit,
  openCollections: () -> Unit,
  onAskForCollectionDeletion: () -> Unit,
  deleteCollection: () -> Unit,
  updateCollection: (Collection2, List<Asset.ImageAsset>) -> Unit,
  onSelectAsset: (Asset) -> Unit,
  onClickAsset: (Asset) -> Unit,
  onRefresh: () -> Unit,
  onLoadMore: () -> Unit,
  hideModal: () -> Unit,
  onNavigateUp: () -> Unit,
) {
  // The derived state reads model directly, so keying remember on model rebuilds it whenever a new
  // state arrives; it is null unless the state is Loaded.
  val loadedModel = remember(model) {
    derivedStateOf {
      model as? BrowserState.Loaded
    }
  }
  val modal = loadedModel.value?.modal
  // True only for a Loaded state whose modal is neither null nor Modal.None; Loading and Empty
  // states never report a modal.
  val hasModal = remember(modal) {
    derivedStateOf {
      loadedModel.value?.modal != null && loadedModel.value?.modal != Modal.None
    }
  }
  // Back closes an open modal before leaving the screen
  MainNavigation {
    if (hasModal.value) hideModal() else onNavigateUp()
  }
  // Sheet visibility follows hasModal, and dismissing the sheet calls the same hideModal that Back
  // uses.
  ScBottomSheetLayout(
    content = { showGridBottomSheetContent(
      model,
      onSelectGridLayout,
      changeThumbnailSize,
      deleteSelectedImages,
      updateCollection,
      hideModal,
      deleteCollection,
    ) },
    onDismiss = hideModal,
    isModalShown = hasModal.value,
    isCollection = loadedModel.value?.modal.isCollections(),
  ) {
    // Any state other than Loading, Loaded or Empty draws no page content.
    when (model) {
      is BrowserState.Loading -> showLoadingGrid(model, onNavigateUp)
      is BrowserState.Loaded -> showPage(
        model,
        onRefresh,
        onLoadMore,
        onSelectAsset,
        changeSelectionMode,
        openGridLayout,
        openThumbnailSize,
        askForDeletion,
        saveSelectionToGallery,
        openCollections,
        onAskForCollectionDeletion,
        navigateToImageGeneration,
        onClickAsset,
        onNavigateUp,
      )
      is BrowserState.Empty -> showEmptyGrid(model, navigateToImageGeneration, onNavigateUp)
      else -> Unit
    }
  }
}
