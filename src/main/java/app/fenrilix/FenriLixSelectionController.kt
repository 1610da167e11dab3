/*
 * Turns selection intents into screen state: choosing a category or paging fetches classes, while
 * choosing a sub-category or navigating clears the state. A single background collector copies
 * provider updates into the model, and fetching only triggers new data. A reset cancels the
 * collector, so the next load starts another one.
 */
package app.fenrilix

import app.category.FetchModelClassesUseCase
import app.category.ModelClassesProvider
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.notification.NotificationType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mvi.Controller

class FenriLixSelectionController(
    private val fetchModelClasses    : FetchModelClassesUseCase,
    private val observeModelClasses  : ModelClassesProvider,
    private val sendNotification : ShowNotificationUseCase,
) : Controller<FenriLixSelectionModel, SelectionIntent>(
    FenriLixSelectionModel()
) {
    /**
     * This is the collector launched by startCollection. When it is null or cancelled, the next
     * refresh launches a new one.
     */
    private var collectionJob: Job? = null

    override suspend fun process(intent: SelectionIntent) {
        when(intent) {
            // Passing true asks the fetch use case for the next page. Refresh and category
            // selection pass false.
            SelectionIntent.LoadMore -> refreshClasses(true)
            SelectionIntent.Refresh -> refreshClasses(false)
            is SelectionIntent.SelectSubCategory  -> resetState()
            is SelectionIntent.NavigationIntent  -> resetState()
            is SelectionIntent.SelectCategory ->  {
                // The category must be in the model before refreshing, because refreshClasses
                // reads it back from state.
                model { copy(category = intent.category ) }
                refreshClasses(false)
            }
        }
    }

    private suspend fun refreshClasses(loadMore: Boolean) {
        model { copy(loading = true) }

        // Waits until a category has been selected
        val category = state.first { it.category != null }.category
            ?: throw IllegalStateException("Category cannot be null here")

        startCollection()

        val result = fetchModelClasses.call(
            param = FetchModelClassesUseCase.Input(category, loadMore)
        )

        // On failure the user is notified and NavigateUp is sent, which goes back through process
        // into resetState.
        if (result.exceptionOrNull() != null) {
            sendNotification.call(
                NotificationParameters("Failed to get classes.\nPlease try again.", NotificationType.ERROR)
            )
            sendIntent(SelectionIntent.NavigationIntent.NavigateUp)
        }

        model { copy(loading = false) }
    }


    private fun startCollection() {

        // This guard keeps one collector alive across repeated LoadMore or Refresh calls.
        if (collectionJob?.isActive == true) return
        collectionJob = launch {
            observeModelClasses.call().collect { classes ->
                // Keep only the classes of the selected category
                model { copy(classes= classes.filter { it.category ==  category?.slug}) }
            }
        }
    }

    private suspend fun resetState() {

        // Cancelling stops the old collector from refilling classes after the reset.
        collectionJob?.cancel()
        collectionJob = null

        emitModel(FenriLixSelectionModel())
    }
}
