package peldera.view.search

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.asset.browser.BrowserState
import app.asset.browser.Modal
import app.asset.sheet.showGridBottomSheetContent
import app.assetaction.TrainingProgress
import app.button.ScButtons
import app.collection3.Collection as Collection2
import app.grid.topbar.GridTopAppBar
import app.loadstate.isBusy
import app.search.header.searchHeaderView
import app.search.result.searchResultView
import app.ui.bottomsheet.ScBottomSheetLayout
import asset.Asset
import navigation.HandleBackEvent
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import ui.labels.Prompts

@Composable
internal fun SearchRoute(
    searchModel: TrainingProgress,
    assetGridModel: BrowserState,
    onSearch:(String)-> Unit,
    uploadAsset:(Uri)-> Unit,
    onClear:()-> Unit,
    onNextPage:()-> Unit,
    onAssetClick:(Asset)-> Unit,
    onSelectImage:(Asset)-> Unit,
    changeSelectionMode:()-> Unit,
    changeSize:()-> Unit,
    changeLayout:()-> Unit,
    selectThumbnailSize: (ThumbnailSize) -> Unit,
    selectGridLayout: (LayoutMode) -> Unit,
    askForDeletion:()-> Unit,
    deleteSelection:()-> Unit,
    saveSelection:()-> Unit,
    openCollections:()-> Unit,
    updateCollection: (Collection2, List<Asset.ImageAsset>) -> Unit,
    hideModal:()-> Unit,
    onNavigateUp:()-> Unit,
){
    // The safe cast yields null for every state other than Loaded. Keying on assetGridModel
    // rebuilds the derived state when a new grid model is passed in.
    val loadedState = remember(assetGridModel) {
        derivedStateOf { assetGridModel as? BrowserState.Loaded }
    }
    val loadedModel = loadedState.value
    // This counts as shown only while the grid is Loaded and its modal is neither null nor
    // Modal.None, so a grid that is not Loaded never shows the sheet. It is rebuilt when the modal
    // changes.
    val isModalShown = remember(loadedModel?.modal) {
        derivedStateOf {
            loadedState.value?.modal != null && loadedState.value?.modal != Modal.None
        }
    }

    // Back closes an open modal first, otherwise navigates up.
    HandleBackEvent {
        if (isModalShown.value) hideModal() else onNavigateUp()
    }

    // The sheet's visibility follows isModalShown, and dismissing it goes through hideModal, so
    // the modal state remains the single source of truth.
    ScBottomSheetLayout(
        sheetContent = {
            showGridBottomSheetContent(
                assetGridModel = assetGridModel,
                onRequestSelectGridLayout = selectGridLayout,
                onRequestSelectThumbnailSize = selectThumbnailSize,
                onDeleteAssets = deleteSelection,
                onUpdateCollection = updateCollection,
                onHideSheet = hideModal,
            )
        },
        showBottomSheet = isModalShown.value,
        onHideBottomSheet = hideModal,
    ){
        SearchViewContent(
            searchModel = searchModel,
            assetGridModel = assetGridModel,
            onSearch = onSearch,
            uploadAsset = uploadAsset,
            onClear = onClear,
            onNextPage = onNextPage,
            onAssetClick = onAssetClick,
            onSelectImage = onSelectImage,
            changeSelectionMode = changeSelectionMode,
            changeSize = changeSize,
            changeLayout = changeLayout,
            askForDeletion = askForDeletion,
            saveSelection = saveSelection,
            openCollections = openCollections,
            onNavigateUp = onNavigateUp,
        )
    }
}

@Composable
private fun SearchViewContent(
    searchModel: TrainingProgress,
    assetGridModel: BrowserState,
    onSearch:(String)-> Unit,
    uploadAsset:(Uri)-> Unit,
    onClear:()-> Unit,
    onNextPage:()-> Unit,
    onAssetClick:(Asset)-> Unit,
    onSelectImage:(Asset)-> Unit,
    changeSelectionMode:()-> Unit,
    changeSize:()-> Unit,
    changeLayout:()-> Unit,
    askForDeletion:()-> Unit,
    saveSelection:()-> Unit,
    openCollections:()-> Unit,
    onNavigateUp:()-> Unit,
){
    // Keyed on searchModel, so the field resets to the model's query text whenever a different
    // model arrives. A null query text becomes an empty field.
    val textState = rememberSaveable(searchModel) { mutableStateOf(searchModel.query.text ?: "") }
    Scaffold(
        topBar = {
            GridTopAppBar(
                assetGridModel = assetGridModel,
                changeSelectionMode = changeSelectionMode,
                changeSize = changeSize,
                changeLayout = changeLayout,
                askForDeletion = askForDeletion,
                saveSelection = saveSelection,
                openCollections = openCollections,
                onNavigateUp = onNavigateUp,
                trailingContent = {
                    Prompts.clear()
                    ScButtons.Secondary(text = "Clear") {
                        // The local text is cleared here because the field keeps its own state.
                        // onClear alone empties it only if it also swaps in a different
                        // searchModel.
                        textState.value = ""
                        onClear()
                    }
                }
            )
        },
        floatingActionButton = {
            Prompts.search().label()
            
            ScButtons.Primary(
                text = "Search",
                isLoading = isBusy(searchModel.loadState),
                modifier = Modifier.fillMaxWidth(0.9f),
            ) {
                // This sends the field's current text, which may differ from
                // searchModel.query.text until the model is updated.
                onSearch(textState.value)
            }

        },
        floatingActionButtonPosition = FabPosition.End,
        content = { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
            ) {
                // Progress is passed only for InProgress. Every other state gives null.
                searchHeaderView(
                    column = this,
                    textState = textState,
                    suggestions = searchModel.query.suggestions,
                    loading = (searchModel as? TrainingProgress.InProgress)?.progress,
                    uploadAsset = uploadAsset,
                    onSearch = onSearch,
                )

                // A grid that is not Loaded is passed as null rather than as its actual state.
                searchResultView(
                    searchModel = searchModel,
                    assetGridModel = (assetGridModel as? BrowserState.Loaded),
                    onNextPage = onNextPage,
                    onAssetClick = onAssetClick,
                    onSelectImage = onSelectImage,
                )
            }
        }
    )
}
