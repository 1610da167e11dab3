/*
 * Loads assets for the current filter into the pulling agent's tag store, while its own model
 * tracks only the filter and a load state. A load starts on construction, and process ignores any
 * action that arrives while a load is busy.
 */
package app.assets.presentation

import app.asset.TagStore
import app.asset.usecase.AssetPullingAgent
import app.asset.usecase.FetchAssetsUseCase
import app.assets.AssetFilter
import collection2.CollectionStore
import app.loadstate.LoadState
import app.loadstate.isBusy
import collection3.CollectionId
import kotlinx.coroutines.launch
import mvi.Controller

/**
 * The initial filter is the collection whose id matches collectionId among the currently held
 * collections. When none matches, the inference filter is used.
 */
class AssetListController(
  private val fetchAssets: FetchAssetsUseCase,
  assetPullingAgent: AssetPullingAgent,
  observableCollections: CollectionStore,
  collectionId: CollectionId?
) : Controller<AssetListModel, AssetListAction>(
  initialModel = AssetListModel(
    filter = observableCollections.collections.value
      .find { collection -> collection.id == collectionId }
      ?.let { collection -> AssetFilter.ByCollection(collection) }
      ?: AssetFilter.inferenceFilter
  ),
) {

  val pullingAgent: TagStore = assetPullingAgent.observableAssets

  init {
    launch { refreshAssetList() }
  }

  private suspend fun refreshAssetList(
    refresh: Boolean = false
  ) {
    val state = state.value

    model { copy(state = LoadState.Loading) }

    val result = fetchAssets(
      param = FetchAssetsUseCase.Input(
        filter = state.filter,
        usePagination = refresh
      )
    )

    // A failed load shows Error only when no tags are held yet. Otherwise the earlier results stay
    // visible and the state goes back to Idle.
    result.onFailure {
      when (pullingAgent.observeTags().value.isEmpty()) {
        true -> model { copy(state = LoadState.Error) }
        false -> model { copy(state = LoadState.Idle) }
      }
    }

    result.onSuccess { tags ->
      when (refresh) {
        true -> pullingAgent.addTags(tags)
        false -> pullingAgent.replaceTags(tags)
      }
      model { copy(state = LoadState.Idle) }
    }
  }

  override suspend fun process(action: AssetListAction) {
    when (state.value.state.isBusy()) {
      true -> return
      false -> Unit
    }

    when (action) {
      AssetListAction.Refresh -> refreshAssetList()
      AssetListAction.GetMore -> refreshAssetList(refresh = true)
    }
  }
}
