/*
 * Runs an asset search screen as a controller: its state is a TrainingProgress and its inputs are
 * AssetAction values. Search results live in the TagStore, which the controller clears, replaces
 * or appends to while it moves the state between Idle, Grid and Failed to match. A collector
 * started at construction puts the state back to Idle whenever the store becomes empty. Uploading
 * an asset sets the upload status, and Clear resets it.
 */
package app.assetaction

import android.net.Uri
import app.analytics.events.Events
import app.asset.TagStore
import app.asset.usecase.AssetByUriUseCase
import app.loadstate.LoadState
import app.search.AssetFilter
import app.search4.LaunchSearchUseCase
import app.search4.LoadNextSearchPageUseCase
import analytics.AnalyticsUseCase
import billing.DomainException
import billing.SearchFailedOnUserInputException
import kotlinx.coroutines.launch
import mvi.Controller

class SearchController(
    val observableAssets: TagStore,
    private val launchSearch: LaunchSearchUseCase,
    private val nextSearchPage: LoadNextSearchPageUseCase,
    private val uploadAsset: AssetByUriUseCase,
    private val logAnalytics: AnalyticsUseCase,
) : Controller<TrainingProgress, AssetAction>(TrainingProgress.Idle()) {

    init {
        launch {
            observableAssets.observeTags().collect {
                // The Idle check avoids reducing again once idle, and the current criteria are
                // kept.
                if (it.isEmpty() && state.value !is TrainingProgress.Idle) {
                    reduce { TrainingProgress.Idle(it.criteria) }
                }
            }
        }
    }

    private suspend fun search(query: String) {
        val currentState = state.value
        // A blank query becomes null, so "  " and "" are both searched as no query.
        val criteria = currentState.criteria.copy(query = query.trim().ifEmpty { null })

        // skip search if query isn't changed and Grid is not complete
        if (criteria == currentState.criteria && currentState is TrainingProgress.Grid) {
            // An unchanged query on a complete Grid still falls through and runs the search again.
            if (!currentState.isComplete) return
        }

        // The store is emptied before loading so stale results never mix with the new ones.
        observableAssets.clear()
        reduce { it.withCriteria(criteria, LoadState.Loading) }

        launchSearch(criteria).onFailure { error ->
            if (error is SearchFailedOnUserInputException) {
                // Only user-input failures carry a reason message into the Failed state.
                reduce { TrainingProgress.Failed(it.criteria, message = error.reason) }
            } else {
                reduce { TrainingProgress.Failed(it.criteria) }
            }
        }.onSuccess {
            observableAssets.replaceTags(it)
            if (it.isEmpty()) {
                // An empty result list is treated as a failure, not as an empty Grid.
                reduce { TrainingProgress.Failed(it.criteria) }
            } else {
                reduce { TrainingProgress.Grid(it.criteria) }
            }
        }
    }

    private suspend fun searchMore() {
        val currentState = state.value
        // Outside Grid the page is still requested, but updateGrid leaves non-Grid states
        // unchanged.
        if (currentState is TrainingProgress.Grid && currentState.isComplete) return

        updateGrid { it.copy(loadState = LoadState.Loading) }

        nextSearchPage().onFailure { error ->
            updateGrid { it.copy(hasError = error is DomainException) }
        }.onSuccess { assets ->
            observableAssets.addTags(assets)
        }

        // Runs after both failure and success, so loading always ends.
        updateGrid { it.copy(loadState = LoadState.Idle) }
    }

    private suspend fun uploadNewAsset(uri: Uri) {
        val previousStatus = state.value.criteria.assetFilter
        // The previous filter was saved above so that a failed upload restores it.
        reduce { it.copy(uploadStatus = AssetFilter.UploadingAsset) }

        uploadAsset(uri).onFailure {
            reduce { tm -> tm.copy(uploadStatus = previousStatus) }
        }.onSuccess {
            reduce { tm -> tm.copy(uploadStatus = AssetFilter.ByAsset(it)) }

            logAnalytics(
                Events.searchEvents.importedImageEvent(it.metadata.size)
            )
        }
    }

    private suspend fun reset() {
        reduce { it.withUploadStatus(null, AssetFilter.None) }
    }

    // helpers
    private suspend fun updateGrid(
        fn: (TrainingProgress.Grid) -> TrainingProgress,
    ) = reduce { model ->
        if (model is TrainingProgress.Grid) fn(model) else model
    }

    override suspend fun process(action: AssetAction) = when (action) {
        is AssetAction.Upload -> uploadNewAsset(action.uri)
        is AssetAction.Search -> search(action.query)
        NextPage -> searchMore()
        // Close changes nothing here.
        AssetAction.Close -> Unit
        Clear -> reset()
    }
}
