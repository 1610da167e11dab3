package app.assetlist

import app.analytics.events.Events
import app.asset.TagStore
import app.asset.usecase.AddTagUseCase
import app.asset.usecase.AssetDetailUseCase
import app.asset.usecase.PullAssetsUseCase
import app.asset.usecase.TaggedAssetUseCase
import app.asset.usecase.UpdateTagByAssetIdUseCase
import app.collection.AddAssetsToCollection
import app.collection.RemoveAssetsFromCollection
import app.images.SaveImagesToGalleryUseCase
import app.loadstate.LoadState
import app.notification.NotificationType
import app.state.Notifier
import analytics.AnalyticsUseCase
import asset.ImageAsset
import asset.hasModelAndParameters
import asset.withInferenceIfMatching
import asset.withModelIfMatching
import app.collection3.Collection as Collection2
import billing.ChangeFailure
import kotlinx.coroutines.launch
import mvi.Controller

class AssetListStateHolder(
    private val observableAssets: TagStore,
    private val saveImagesToGallery: SaveImagesToGalleryUseCase,
    private val deleteAssetsByIds: PullAssetsUseCase,
    private val updateAssetDetail: AssetDetailUseCase,
    private val addTagByAssetId: AddTagUseCase,
    private val removeTagByAssetId: TaggedAssetUseCase,
    private val updateTagByAssetId: UpdateTagByAssetIdUseCase,
    private val addAssetsToCollection: AddAssetsToCollection,
    private val removeAssetsFromCollection: RemoveAssetsFromCollection,
    private val notificationManager: Notifier,
    private val logAnalytics: AnalyticsUseCase
) :
    Controller<AssetListStateHolderModel, AssetListAction>(initialData = AssetListStateHolderModel.EMPTY) {

    // Observe TagStore tags and keep local `assets` in sync
    init {
        // The model's assets are only written here. Every store change, including removals, clears
        // and tag edits, reaches the model through this collector.
        launch {
            observableAssets.observeTags().collect { tags ->
                reduce { current ->
                    current.copy(assets = tags)
                }
            }
        }
    }


    private suspend fun deleteImages(assets: List<ImageAsset>) {
        transitionTo(LoadState.Deleting)
        val result = deleteAssetsByIds(assets)

        if (result.isSuccess) {
            val deletedIds = assets.map { it.assetId }
            observableAssets.removeTagsById(deletedIds)
        }
        // This check runs whether or not the delete succeeded and reads the store's current value.
        // A failed delete still ends in Idle or Emptied, never stuck in Deleting.
        if (observableAssets.observeTags().value.isEmpty()) {
            transitionTo(LoadState.Emptied)
        } else {
            transitionTo(LoadState.Idle)
        }
    }

    private suspend fun getAssetDetail(asset: ImageAsset) {
        // Assets that already carry a model and parameters refresh without showing a loading
        // state.
        if (!asset.hasModelAndParameters()) transitionTo(LoadState.LoadingDetails)

        val result = updateAssetDetail(asset)


        if (result.isSuccess) {
            val detailedAsset = result.getOrThrow()

            val modelId = detailedAsset.metadata.modelId
            val inferenceId = detailedAsset.metadata.inferenceId
            val params = detailedAsset.parameters
            val model = detailedAsset.model
            // The detailed asset replaces its own entry. Other assets with a matching inference or
            // model id also receive the fetched parameters or model, so they are filled in without
            // another request.
            val updatedAssets = observableAssets.observeTags().value.map { asset ->
                when {
                    // replace the top-level detailed asset entirely
                    asset.assetId == detailedAsset.assetId -> detailedAsset
                    else -> asset.withInferenceIfMatching(inferenceId, params)
                        .withModelIfMatching(modelId, model)
                }
            }
            observableAssets.addTags(updatedAssets)
        }


        transitionTo(LoadState.Idle)

    }

    private suspend fun handleTagIntent(
        intent: AssetListAction.TagAction
    ) {
        transitionTo(LoadState.Updating)

        val result = when (intent) {
            is AssetListAction.TagAction.Add -> {
                addTagByAssetId(
                    input = AddTagUseCase.Input(
                        asset = intent.asset,
                        text = intent.tag
                    )
                )
            }

            is AssetListAction.TagAction.Remove -> {
                removeTagByAssetId(
                    input = TaggedAssetUseCase.TaggedAssetInput(
                        asset = intent.asset,
                        text = intent.tag
                    )
                )
            }

            is AssetListAction.TagAction.Update -> {
                updateTagByAssetId(
                    input = UpdateTagByAssetIdUseCase.UpdateTagInput(
                        asset = intent.asset,
                        oldTag = intent.oldTag,
                        newTag = intent.newTag
                    )
                )
            }
        }
        if (result.isSuccess) {
            val updated = result.getOrThrow()
            // toList gives the stored asset its own tag list instead of sharing the one returned
            // by the use case.
            val copiedTags = updated.copy(tags = updated.tags.toList())
            observableAssets.addTag(copiedTags)
        }
        // Only a ChangeFailure with a non-null reason is shown to the user. Any other failure just
        // returns the state to Idle.
        result.exceptionOrNull()?.let { failure ->
            when (failure) {
                is ChangeFailure -> {
                    failure.reason?.let { notificationManager.notify(it, NotificationType.ERROR) }
                }
            }
        }

        transitionTo(LoadState.Idle)
    }


    private suspend fun saveImages(assets: List<ImageAsset>) {
        transitionTo(LoadState.Saving)
        // The save result is not checked, and the analytics event counts every requested asset.
        saveImagesToGallery(assets)
        transitionTo(LoadState.Idle)

        val event = Events.inferenceEvents.gallery.imagesSaved.invoke(assets.size)
        logAnalytics(event)
    }


    private suspend fun updateCollection(
        collection: Collection2,
        assets: List<ImageAsset>
    ) {
        transitionTo(LoadState.Updating)
        // If every asset is already in the collection, the action removes them all. Otherwise it
        // adds only the missing ones, so a mixed selection is never removed. An empty list passes
        // all() and takes the remove path.
        val shouldRemove =
            assets.all { collection.id in it.collectionIds }

        val result = if (shouldRemove) {
            removeAssetsFromCollection(
                RemoveAssetsFromCollection.RemoveAssetsInput(
                    collectionId = collection.id,
                    assets = assets
                )
            )
        } else {
            // Filtering keeps assets that are already in the collection from being added a second
            // time.
            val assetsToAdd =
                assets.filter { asset -> collection.id !in asset.collectionIds }
            addAssetsToCollection(
                AddAssetsToCollection.AddAssetsInput(
                    collection = collection,
                    assets = assetsToAdd
                )
            )
        }

        if (result.isSuccess) {
            observableAssets.addTags(result.getOrThrow())
        }

        transitionTo(LoadState.Idle)
    }

    override suspend fun process(action: AssetListAction) {
        when (action) {
            is AssetListAction.DeleteAssets -> deleteImages(action.assets)
            is AssetListAction.LoadAssetDetail -> getAssetDetail(action.asset)
            is AssetListAction.TagAction -> handleTagIntent(action)
            // Clear empties the store, and the model's assets follow through the collector in
            // init.
            AssetListAction.Clear -> refresh()
            is AssetListAction.SaveAssets -> saveImages(action.assets)
            is AssetListAction.UpdateCollection -> updateCollection(action.collection, action.assets)
        }
    }

    /**
     * Only the load state changes here. The assets field is left to the store collector.
     */
    private suspend fun transitionTo(state: LoadState) {
        reduce { current: AssetListStateHolderModel->
             current.copy(state = state)
        }
    }

    private suspend fun refresh() {
        observableAssets.clear()
        transitionTo(LoadState.Idle)
    }

}

data class AssetListStateHolderModel(val assets: List<ImageAsset>, val state:LoadState){
    companion object {
        val EMPTY: AssetListStateHolderModel = AssetListStateHolderModel(emptyList(), LoadState.Idle)
    }
}
