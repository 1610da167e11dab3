package app.assetaction

import app.loadstate.LoadState
import app.search.AssetFilter
import app.search.SearchCriteria
import mvi.ViewState

/**
 * The search screen's model: the criteria of the search and whether a request runs. Idle shows the
 * landing view, Grid the results, Failed a search that found nothing or failed, with the reason the
 * backend gave for the user's input when it gave one.
 */
sealed interface TrainingProgress : ViewState {
    val criteria: SearchCriteria
    val loadState: LoadState

    data class Idle(
        override val criteria: SearchCriteria = SearchCriteria.EMPTY,
        override val loadState: LoadState = LoadState.Idle,
    ) : TrainingProgress

    data class Grid(
        override val criteria: SearchCriteria,
        override val loadState: LoadState = LoadState.Idle,
        val hasError: Boolean = false,
    ) : TrainingProgress {
        /** Set once a page request failed: no further page is asked for, and the same query may run again. */
        val isComplete: Boolean get() = hasError
    }

    data class Failed(
        override val criteria: SearchCriteria,
        override val loadState: LoadState = LoadState.Idle,
        val message: String? = null,
    ) : TrainingProgress
}

/** The same kind of model with other criteria and load state. */
fun TrainingProgress.withCriteria(criteria: SearchCriteria, loadState: LoadState): TrainingProgress = when (this) {
    is TrainingProgress.Idle -> copy(criteria = criteria, loadState = loadState)
    is TrainingProgress.Grid -> copy(criteria = criteria, loadState = loadState)
    is TrainingProgress.Failed -> copy(criteria = criteria, loadState = loadState)
}

/** The same model searching by [uploadStatus] (the picked image, or its upload running). */
fun TrainingProgress.copy(uploadStatus: AssetFilter): TrainingProgress =
    withCriteria(criteria.copy(assetFilter = uploadStatus), loadState)

/** The same model with the query and the image filter replaced. */
fun TrainingProgress.withUploadStatus(query: String?, uploadStatus: AssetFilter): TrainingProgress =
    withCriteria(SearchCriteria(query, uploadStatus), loadState)
