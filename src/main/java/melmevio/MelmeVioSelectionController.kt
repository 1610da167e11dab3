/*
 * Drives the category selection screen. On creation it starts a fetch of class categories and,
 * separately, observes the category stream. Fetch results reach the model only through that
 * observed stream, because a fetch updates nothing but the loading flag. Refresh and load-more
 * actions repeat the fetch, and selection and navigation actions are ignored here.
 */
package melmevio

import app.category.ClassCategoriesProvider
import app.category.FetchClassCategoriesUseCase
import app.model.ClassCategory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.Controller
import melmevio.MelmeVioSelectionAction.LoadMore
import melmevio.MelmeVioSelectionAction.Navigation
import melmevio.MelmeVioSelectionAction.Refresh
import melmevio.MelmeVioSelectionAction.SelectCategory

class MelmeVioSelectionController(
    private val fetchClassCategories: FetchClassCategoriesUseCase,
    private val observeClassCategories: ClassCategoriesProvider
) : Controller<MelmeVioSelectionModel, MelmeVioSelectionAction>(MelmeVioSelectionModel()) {

    /**
     * The two coroutines run independently, so categories may arrive before or after the initial
     * fetch clears the loading flag.
     */
    init {
        launch {
            refreshCategories(loadMore = false)
        }
        launch {
            observeClassCategories.call()
                .collect(CategoriesCollector())
        }
    }

    override suspend fun process(action: MelmeVioSelectionAction) {
        when (action) {
            is SelectCategory -> {}
            is Navigation -> {}
            LoadMore -> refreshCategories(loadMore = true)
            Refresh -> refreshCategories(loadMore = false)
        }
    }

    /**
     * Loading is set to false after the call returns, whether it succeeded or failed. A failure is
     * only logged, and the previous categories stay as they were.
     */
    private suspend fun refreshCategories(loadMore: Boolean) {
        model { copy(loading = true) }
        fetchClassCategories.call(loadMore)
            .onFailure { logger.debug { "Failed to get class categories: $it" } }
        model { copy(loading = false) }
    }

    /**
     * Each emission replaces the whole category list rather than appending to it, so load-more
     * results must already be merged into the emitted list.
     */
    private inner class CategoriesCollector : FlowCollector<List<ClassCategory>> {
        override suspend fun emit(value: List<ClassCategory>) {
            model { copy(categories = value) }
        }
    }
}
