/*
 * Holds the asset browser's screen state and turns each AssetListIntent into a reduction of
 * BrowserState. The state is Loading or Empty while there is nothing to show, and Loaded once
 * assets arrive; Loaded is either Scrollable or Selectable. Saved grid layout and thumbnail size
 * are read once at start and folded into whichever state exists by then. User changes to them
 * update the state first and are then persisted. Asset lists and load status come in as intents
 * and drive the moves between states, while collection intents open, close and feed modals.
 */
package app.asset.browser

import app.assets.AssetFilter
import app.collection.DeleteCollectionByIdUseCase
import app.collection.GetAllCollectionsUseCase
import app.loadstate.LoadStatus
import app.loadstate.isIdle
import app.loadstate.isInProgress
import asset.Asset
import collection2.CollectionStore
import collection3.CollectionId
import imagegrid.LayoutMode
import app.loadstate.LoadState
import imagegrid.ThumbnailSize
import imagegrid.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.Controller
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveThumbnailSizeUseCase

/**
 * Starts in Loading with the given filter, or AssetFilter.inferenceFilter when none is passed.
 */
class AssetGridController(
    private val saveThumbnailSize: SaveThumbnailSizeUseCase,
    private val getThumbnailSize: GetThumbnailSizeUseCase,
    private val saveGridLayout: SaveGridLayoutUseCase,
    private val getGridLayout: GetGridLayoutUseCase,
    private val observableCollections: CollectionStore,
    private val getAllCollections: GetAllCollectionsUseCase,
    private val deleteCollectionById: DeleteCollectionByIdUseCase,
    assetFilter: AssetFilter? = null
) : Controller<BrowserState, AssetListIntent>(
    BrowserState.Loading(assetFilter ?: AssetFilter.inferenceFilter)
) {

    /**
     * Collector started for UpdateCollections; every CollectionIntent cancels it first, so at most
     * one collector runs at a time.
     */
    private var modalJob: Job? = null
    /**
     * Together with thumbnailSize, holds the last persisted setting; it is the default until the
     * init read finishes and changes afterwards only when a save succeeds.
     */
    private var gridLayout: LayoutMode = LayoutMode.defaultMode
    private var thumbnailSize: ThumbnailSize = ThumbnailSize.defaultSize

    init {
        // Runs asynchronously, so intents can be processed before the saved settings arrive; the
        // reducer then writes them into whichever state is current.
        launch {
            // A failed read yields the default instead of an error, so the reducer below always
            // runs.
            gridLayout = getGridLayout().getOrDefault(LayoutMode.defaultMode)
            thumbnailSize = getThumbnailSize().getOrDefault(ThumbnailSize.defaultSize)
            // Read into locals: inside the reducer the model is the receiver, and its own
            // thumbnailSize and gridLayout would win over these fields.
            val thumbnailSize = thumbnailSize
            val gridLayout = gridLayout
            // The three branches cover every BrowserState, so the settings are kept whether assets
            // have loaded yet or not.
            reduce { model ->
                when (model) {
                    is BrowserState.Loaded -> model.copyWith(thumbnailSize = thumbnailSize, gridLayout = gridLayout)
                    is BrowserState.Empty -> model.copy(thumbnailSize = thumbnailSize, gridLayout = gridLayout)
                    is BrowserState.Loading -> model.copy(thumbnailSize = thumbnailSize, gridLayout = gridLayout)
                }
            }
        }

    }

    /**
     * Swaps Scrollable and Selectable, carrying assets, filter, UI state, size and layout; modal
     * and selection are not passed on. Nothing happens outside Loaded.
     */
    private suspend fun toggleSelectionMode() {
        updateDataModel { model ->
            when (model) {
                is BrowserState.Selectable -> BrowserState.Scrollable(
                    assets = model.assets,
                    assetFilter = model.assetFilter,
                    state = model.state,
                    thumbnailSize = model.thumbnailSize,
                    gridLayout = model.gridLayout
                )
                is BrowserState.Scrollable -> BrowserState.Selectable(
                    assets = model.assets,
                    assetFilter = model.assetFilter,
                    state = model.state,
                    thumbnailSize = model.thumbnailSize,
                    gridLayout = model.gridLayout
                )
            }
        }
    }

    /**
     * Applies update only to Loaded states; Loading and Empty pass through unchanged, so modal and
     * setting intents that arrive before any assets are dropped.
     */
    private suspend fun updateDataModel(update: (BrowserState.Loaded) -> BrowserState) {
        reduce { state ->
            when (state) {
                is BrowserState.Loaded -> update(state)
                else -> state
            }
        }
    }

    /**
     * Reads a snapshot of the state; without a collection filter it only closes the modal.
     * Otherwise it shows Deleting, deletes the collection, dispatches Close on success, and then
     * resets the UI.
     */
    private suspend fun deleteCollection() {
        val state = state.value
        if (state.assetFilter !is AssetFilter.ByCollection) {
            reduce { it.copyWith(modal = Modal.None) }
            return
        }

        updateDataModel { it.copyWith(state = UiState.Deleting) }
        // The cast cannot fail because the snapshot's filter was checked above.
        val collection = (state.assetFilter as AssetFilter.ByCollection).collection
        deleteCollectionById(collection.id).onSuccess {
            dispatch(AssetListIntent.SelectionIntent.Close)
        }
        // Runs after both success and failure, so a failed delete still leaves Normal with no
        // modal.
        reduce { it.copyWith(state = UiState.Normal, modal = Modal.None) }
    }

    /**
     * Only flags the UI state; the new assets arrive later through UpdateAssetCollection, which
     * resets the state to Normal once loading is idle.
     */
    private suspend fun handleAction(action: AssetListIntent.PagingIntent) {
        when (action) {
            AssetListIntent.PagingIntent.LoadMore -> {
                reduce { it.copyWith(state = UiState.Loading) }
            }
            AssetListIntent.PagingIntent.Refresh -> {
                reduce { it.copyWith(state = UiState.Refreshing) }
            }
        }
    }

    private suspend fun handleModal(intent: AssetListIntent.CollectionIntent) {
        // Cancelled before anything else, so even Hide stops the live collection list.
        modalJob?.cancel()
        when (intent) {
            // Only has effect in Selectable mode; updateSelectedItems clears this modal once a
            // load reports idle while the state is Deleting.
            AssetListIntent.CollectionIntent.AskForDeletion -> updateSelectableModels {
                copy(state = UiState.Deleting, modal = Modal.Deletion)
            }
            AssetListIntent.CollectionIntent.Hide -> {
                updateDataModel { it.copyWith(modal = Modal.None) }
            }
            AssetListIntent.CollectionIntent.SwitchGridLayout -> {
                updateDataModel { it.copyWith(modal = Modal.LayoutSelection) }
            }
            AssetListIntent.CollectionIntent.SwitchThumbnailSize -> {
                updateDataModel { it.copyWith(modal = Modal.SizeSelection) }
            }
            AssetListIntent.CollectionIntent.UpdateCollections -> {
                // Seeds the modal with the store's current list so it shows before the collector
                // emits.
                updateDataModel { it.copyWith(modal = Modal.Collections(observableCollections.collections.value)) }
                // keeps an open collection list in sync with the store
                modalJob = launch {
                    // Its result is not used; the collector below reads only the store.
                    getAllCollections()
                    // Suspends until modalJob is cancelled. A new list is written only while the
                    // modal is still Collections, so a modal closed some other way is not
                    // reopened.
                    observableCollections.collections.collect { collections ->
                        updateDataModel { model ->
                            if (model.modal is Modal.Collections) {
                                model.copyWith(modal = Modal.Collections(collections))
                            } else {
                                model
                            }
                        }
                    }
                }
            }
            AssetListIntent.CollectionIntent.AskForCollectionDeletion -> {
                updateDataModel { model ->
                    val collection = (model.assetFilter as? AssetFilter.ByCollection)?.collection
                    if (collection != null) {
                        model.copyWith(modal = Modal.CollectionDeletion(collection))
                    } else {
                        model
                    }
                }
            }
        }
    }

    /**
     * The asset is matched by id against the loaded list, so the selection stores the list's own
     * instance; ids not in the list are ignored.
     */
    private suspend fun toggleSelection(asset: Asset) {
        val item = (state.value as? BrowserState.Loaded)?.assets?.find { it.id == asset.id }
        if (item != null) {
            updateSelectableModels {
                if (selectedAssets.contains(item)) {
                    copy(selectedAssets = selectedAssets - item)
                } else {
                    copy(selectedAssets = selectedAssets + item)
                }
            }
        }
    }

    /**
     * Runs update with the Selectable state as receiver; every other state is returned unchanged.
     */
    private suspend fun updateSelectableModels(
        update: BrowserState.Selectable.() -> BrowserState,
    ) {
        reduce { state ->
            when (state) {
                is BrowserState.Selectable -> state.update()
                else -> state
            }
        }
    }

    /**
     * Merges a new asset list and its load status. An empty list becomes Empty when idle and
     * Loading otherwise, even from a Loaded state, which drops any selection. A non-empty list
     * turns Loading or Empty into a fresh Scrollable.
     */
    private suspend fun updateSelectedItems(assets: List<Asset.ImageAsset>, state: LoadStatus) {
        if (assets.isEmpty()) {
            reduce { model ->
                if (state.isIdle()) {
                    BrowserState.Empty(model.assetFilter, model.thumbnailSize, model.gridLayout)
                } else {
                    BrowserState.Loading(model.assetFilter, model.thumbnailSize, model.gridLayout)
                }
            }
            return
        }

        reduce { model ->
            when (model) {
                is BrowserState.Loading, is BrowserState.Empty -> BrowserState.Scrollable(
                    assets = assets,
                    thumbnailSize = model.thumbnailSize,
                    gridLayout = model.gridLayout,
                    assetFilter = model.assetFilter
                )
                is BrowserState.Scrollable -> model.copy(
                    assets = assets,
                    state = UiState.Normal.takeIf { state.isIdle() } ?: model.state,
                    modal = Modal.None.takeIf { state.isIdle() } ?: model.modal
                )
                is BrowserState.Selectable -> {
                    // keep only selected items that are still loaded, using their latest data
                    val selected = model.selectedAssets
                        .map { item -> assets.firstOrNull { it.id == item.id } ?: item }
                        .filter { item -> assets.map { it.id }.contains(item.id) }
                    // Example: with A and B selected and new assets [A', C], the map gives [A', B]
                    // and the filter keeps [A'].
                    model.copy(
                        assets = assets,
                        state = UiState.Normal.takeIf { state.isIdle() } ?: model.state,
                        modal = when {
                            // When idle, a pending deletion closes any modal, including
                            // Collections. Otherwise idle closes every modal except an open
                            // Collections list, which stays for the user.
                            model.state == UiState.Deleting && state.isIdle() -> Modal.None
                            model.modal !is Modal.Collections && state.isIdle() -> Modal.None
                            else -> model.modal
                        },
                        selectedAssets = selected
                    )
                }
            }
        }

    }

    /**
     * Applies a load status without new assets: Empty and Loading switch on in-progress or idle,
     * and a Loaded state maps the status onto UiState.
     */
    private suspend fun updateViewState(state: LoadStatus) {
        reduce { model ->
            when (model) {
                is BrowserState.Empty -> if (state.isInProgress()) {
                    BrowserState.Loading(model.assetFilter, model.thumbnailSize, model.gridLayout)
                } else {
                    model
                }
                is BrowserState.Loading -> if (state.isIdle()) {
                    BrowserState.Empty(model.assetFilter, model.thumbnailSize, model.gridLayout)
                } else {
                    model
                }
                is BrowserState.Loaded -> model.copyWith(
                    state = when (state) {
                        // Any other status, including idle, maps to Normal, which also clears a
                        // Refreshing state set by the Refresh intent.
                        LoadStatus.Loading -> UiState.Loading
                        LoadStatus.Deleting -> UiState.Deleting
                        LoadStatus.Saving -> UiState.Saving
                        else -> UiState.Normal
                    }
                )
            }
        }
    }


    /**
     * Dispatches each intent to its handler. The branches only change local state or persist
     * settings; loading and deleting assets happen outside this controller.
     */
    override suspend fun process(intent: AssetListIntent) {
        when (intent) {
            // Only marks Saving in Selectable mode; the state returns to Normal through a later
            // UpdateGridState or UpdateAssetCollection.
            SaveImages -> updateSelectableModels { copy(state = UiState.Saving) }
            AssetListIntent.SwitchSelectionMode -> toggleSelectionMode()
            is AssetListIntent.CollectionIntent -> handleModal(intent)
            is ToggleAssetSelection -> toggleSelection(intent.asset)
            is AssetListIntent.UpdateGridLayout -> {
                // The state changes at once and the modal closes; the field changes only if the
                // save succeeds.
                updateDataModel { it.copyWith(gridLayout = intent.gridLayout, modal = Modal.None) }
                saveGridLayout(intent.gridLayout).onSuccess {
                    gridLayout = intent.gridLayout
                }
            }
            is AssetListIntent.UpdateThumbnailSize -> {
                // Same order as for the layout: the state is updated first, and the field follows
                // only on a successful save.
                updateDataModel { it.copyWith(thumbnailSize = intent.thumbnailSize, modal = Modal.None) }
                saveThumbnailSize(intent.thumbnailSize).onSuccess {
                    thumbnailSize = intent.thumbnailSize
                }
            }
            is AssetListIntent.PagingIntent -> handleAction(intent)
            // Handled by the bridges to the asset list holder and the flow.
            is AssetListIntent.SelectionIntent, DeleteImages, is UpdateCollection -> {
            }
            is AssetListIntent.UpdateAssetCollection -> updateSelectedItems(intent.assets, intent.state)
            is AssetListIntent.UpdateGridState -> updateViewState(intent.state)
            // Deletes only when the current filter is a collection; otherwise the modal just
            // closes.
            AssetListIntent.DeleteCollection -> deleteCollection()
        }
    }


}
