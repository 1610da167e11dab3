package app.assetdetail

import app.collection.GetAllCollectionsUseCase
import app.collection3.Collection as Collection2
import app.loadstate.isIdleOrEmptied
import asset.Asset.ImageAsset
import collection2.CollectionStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.Controller

class AssetDetailController(
    asset: ImageAsset,
    private val observableCollections: CollectionStore,
    private val getAllCollections: GetAllCollectionsUseCase
) : Controller<AssetDetailModel, AssetDetailAction>(
    initialModel = AssetDetailModel(highlightedAsset = asset)
) {

    /**
     * Streams collection updates into an open CollectionsModal; cancelled on every modal action so
     * at most one stream runs.
     */
    private var loadJob: Job? = null

    private object SetLoadingModal : (AssetDetailModel) -> AssetDetailModel {

        override fun invoke(model: AssetDetailModel): AssetDetailModel =
            model.copy(modal = Modal.DeleteModal)

    }

    private object SetErrorModal : (AssetDetailModel) -> AssetDetailModel {

        override fun invoke(model: AssetDetailModel): AssetDetailModel =
            model.copy(modal = Modal.TagEditionModal)

    }


    private object SetEmptyModal : (AssetDetailModel) -> AssetDetailModel {

        override fun invoke(model: AssetDetailModel): AssetDetailModel =
            model.copy(modal = Modal.NoneModal)

    }

    /**
     * Updates land only while CollectionsModal is still shown, so a late emission never reopens a
     * modal the user switched away from.
     */
    private inner class CollectionsEmitter : FlowCollector<List<Collection2>> {

        override suspend fun emit(value: List<Collection2>) {
            reduce {
                val modal = it.modal
                if (modal is Modal.CollectionsModal) {
                    it.copy(modal = Modal.CollectionsModal(value))
                } else it
            }
        }
    }

    private suspend fun handleModal(action: AssetDetailAction.ModalAction) {
        // Cancel first so a previous collections stream cannot overwrite the modal set below.
        loadJob?.cancel()
        when (action) {
            AssetDetailAction.ModalAction.AskForDeletion -> reduce(SetLoadingModal)
            AssetDetailAction.ModalAction.EditTags -> reduce(SetErrorModal)
            AssetDetailAction.ModalAction.Hide -> reduce(SetEmptyModal)
            AssetDetailAction.ModalAction.UpdateCollections -> {
                // Show the collections already held right away, then refresh and keep streaming.
                reduce { it.copy(modal = Modal.CollectionsModal(observableCollections.collections.value)) }
                loadJob = launch {
                    getAllCollections.call()
                    // Runs until the next modal action cancels loadJob or the flow completes.
                    observableCollections.collections.collect(CollectionsEmitter())
                }
            }
        }
    }


    private suspend fun selectAsset(index: Int) = reduce {
        // An out-of-range index leaves the model unchanged.
        val selectedAsset = it.assets.getOrNull(index)
        if (selectedAsset == null) it
        else it.copy(highlightedAsset = selectedAsset)
    }

    private suspend fun navigateAsset(
        action: AssetDetailAction.UpdateAssetCollection
    ) = reduce {
        // -1 when the highlighted asset is missing from the old list.
        val index = it.assets.indexOf(it.highlightedAsset)
        // Keep the same asset if it survived, else take its previous neighbour. Example:
        // highlighted at index 3 deleted, new list gives index 2. At index 0, getOrNull(-1) is
        // null, so the new first asset is used; an empty list keeps the old highlighted asset.
        val targetAsset = action.assets.run {
            firstOrNull { asset -> asset.assetId == it.highlightedAsset.assetId }
                ?: getOrNull(index - 1)
                ?: firstOrNull()
                ?: it.highlightedAsset
        }
        it.copy(
            highlightedAsset = targetAsset,
            assets = action.assets,
            state = action.state,
            modal = if (it.modal == Modal.DeleteModal && isIdleOrEmptied(action.state)) {
                Modal.NoneModal
            } else it.modal
        )
    }

    override suspend fun process(action: AssetDetailAction) {
        when (action) {
            is AssetDetailAction.ExpandDetails -> reduce {
                it.copy(expandedDetails = action.expanded)
            }

            is AssetDetailAction.ModalAction -> handleModal(action)
            is AssetDetailAction.SelectAtIndex -> selectAsset(action.index)
            is AssetDetailAction.UpdateAssetCollection -> navigateAsset(action)
            else -> Unit
        }
    }

}
