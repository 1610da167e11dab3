package app.navigation.search

import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.asset.browser.AssetListIntent
import app.asset.browser.DeleteSelected
import app.asset.browser.HideSelected
import app.asset.browser.RemoveAsset
import app.asset.browser.UpdateCollection
import app.assetdetail.AssetDetailAction
import app.assetdetail.ui.AssetDetailScreen
import app.di.currentDiScope
import app.di.factory.DiViewModelFactory
import app.domain.model.GenerationMode
import app.peldera.editimage.AssetDetailEditScreen
import app.home2.HomeViewModel
import app.navigation.GenerationHubRoute
import app.navigation.destination.HomeDestinations
import app.navigation.entry.parentRoute
import app.navigation.state.AppState
import app.navigation.util.animatedNavigation
import app.search.ClearQuery
import app.search.ImageSelected
import app.search.LoadNextPage
import app.search.QueryChanged
import app.search.SearchNavigation
import peldera.view.search.SearchRoute
import app.search2.SearchFlows
import editor.EditorAction
import search.flow.CloseDetail
import search.flow.ExitIntent
import search.flow.OpenEditor
import search.flow.TrainingProgress

private fun NavGraphBuilder.addSearchDestination(appState: AppState) {
    composable(
        route = SearchFlows.searchAssetView.routeName,
        enterTransition = {
            if (initialState.destination.route == HomeDestinations.homeView.routeName) {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up)
            } else {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down)
            }
        },
        exitTransition = {
            if (targetState.destination.route == HomeDestinations.homeView.routeName) {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
            } else {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up)
            }
        }
    ) { entry ->
        val navController = appState.navController
        // The view model is stored in the parent graph's back stack entry, so every screen of the flow shares it.
        val scope = currentDiScope()
        // Keyed on the entry, so the lazy delegate is rebuilt only for a new back stack entry. The
        // store lookup runs on first access, and `getBackStackEntry` throws if the parent route is
        // no longer on the back stack.
        val viewModel: HomeViewModel by remember(entry) {
            ViewModelLazy(
                HomeViewModel::class,
                { navController.getBackStackEntry(entry.parentRoute()).viewModelStore },
                { DiViewModelFactory(scope, null) }
            )
        }
        // Remembered without a key, so these controller references are fetched once for this
        // entry's composition and not re-read on recomposition.
        val searchController = remember { viewModel.searchController }
        // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so
        // state changes made in the background show up when the screen returns.
        val searchState by searchController.state.collectAsStateWithLifecycle()
        val assetGridController = remember { viewModel.assetGridController }
        val assetGridState by assetGridController.state.collectAsStateWithLifecycle()

        SearchRoute(
            state = searchState,
            assetGridState = assetGridState,
            onQueryChange = { searchController.sendIntent(QueryChanged(it)) },
            onImageSelected = { uri -> searchController.sendIntent(ImageSelected(uri)) },
            onClear = { searchController.sendIntent(ClearQuery) },
            onLoadMore = { searchController.sendIntent(LoadNextPage) },
            onAssetSelected = { assetGridController.sendIntent(AssetListIntent.Selection.ToggleAsset(it)) },
            onRemoveAssetFromCollection = { assetGridController.sendIntent(RemoveAsset(it)) },
            onSwitchSelectionMode = { assetGridController.sendIntent(AssetListIntent.SwitchSelectionMode) },
            onThumbnailSizeChange = { assetGridController.sendIntent(AssetListIntent.OpenModal.ThumbnailSizes) },
            onLayoutModeChange = { assetGridController.sendIntent(AssetListIntent.OpenModal.GridLayouts) },
            onLayoutModeSwitched = { assetGridController.sendIntent(AssetListIntent.UpdateGridLayout(it)) },
            onThumbnailSizeSwitched = { assetGridController.sendIntent(AssetListIntent.UpdateThumbnailSize(it)) },
            askForDeletion = { assetGridController.sendIntent(AssetListIntent.OpenModal.DeleteConfirmation) },
            hide = { assetGridController.sendIntent(HideSelected) },
            delete = { assetGridController.sendIntent(DeleteSelected) },
            askForHiding = { assetGridController.sendIntent(AssetListIntent.OpenModal.HideConfirmation) },
            updateCollection = { collection, assets -> assetGridController.sendIntent(UpdateCollection(collection, assets)) },
            updateCollections = { assetGridController.sendIntent(AssetListIntent.OpenModal.Collections) },
            onBack = { searchController.sendIntent(SearchNavigation.Back) }
        )

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Keyed on the state value, so the effect restarts only when the state changes.
        // Re-emitting an equal value does not navigate twice. It also runs on first composition,
        // so a state already set when this screen appears navigates at once.
        LaunchedEffect(uiState) {
            val current = uiState
            if (current == ExitIntent) {
                appState.navigateUp()
            } else if (current is TrainingProgress) {
                // A training state moves the flow on to the detail screen, which reads the same
                // shared view model.
                appState.navigate(SearchFlows.searchAssetDetailView)
            }
        }
    }
}

fun NavGraphBuilder.addSearchAssetDetail(appState: AppState) {
    composable(route = SearchFlows.searchAssetDetailView.routeName) { entry ->
        val navController = appState.navController
        // The view model is stored in the parent graph's back stack entry, so every screen of the flow shares it.
        val scope = currentDiScope()
        val viewModel: HomeViewModel by remember(entry) {
            ViewModelLazy(
                HomeViewModel::class,
                { navController.getBackStackEntry(entry.parentRoute()).viewModelStore },
                { DiViewModelFactory(scope, null) }
            )
        }
        // If reading the controller throws `IllegalStateException`, it is held as null and no
        // detail UI is drawn. With no key, that null stays for this composition, but the state
        // observer below still runs.
        val controller = remember {
            try {
                viewModel.assetDetailController
            } catch (error: IllegalStateException) {
                Log.d("SearchAssetDetail", "Error: ${error.message}")
                null
            }
        }

        // Only the UI depends on the controller. Navigation is driven by the view model state, so
        // the screen can still leave even when the controller is null.
        controller?.let { nonNullController ->
            val state by nonNullController.state.collectAsStateWithLifecycle()
            AssetDetailScreen(
                state = state,
                onPageChange = { nonNullController.sendIntent(AssetDetailAction.SelectPage(it)) },
                onDetailsVisibilityChange = { nonNullController.sendIntent(AssetDetailAction.SetDetailsVisible(it)) },
                onShare = { nonNullController.sendIntent(AssetDetailAction.AssetAction.Share) },
                onDelete = { nonNullController.sendIntent(AssetDetailAction.AssetAction.Delete) },
                onHide = { nonNullController.sendIntent(AssetDetailAction.AssetAction.Hide) },
                onAddTag = { asset, tag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.AddTag(asset, tag)) },
                onRemoveTag = { asset, tag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.RemoveTag(asset, tag)) },
                onUpdateTag = { asset, oldTag, newTag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.UpdateTag(asset, oldTag, newTag)) },
                onEditTags = { nonNullController.sendIntent(AssetDetailAction.ModalAction.EditTags) },
                onAskForDeletion = { nonNullController.sendIntent(AssetDetailAction.ModalAction.DeleteConfirmation) },
                onShowCollections = { nonNullController.sendIntent(AssetDetailAction.ModalAction.Collections) },
                onRefine = { asset ->
                    appState.navigate(GenerationHubRoute.Args(assetId = asset.id, mode = GenerationMode.Refine))
                },
                onRestartGeneration = { asset ->
                    appState.navigate(GenerationHubRoute.Args(assetId = asset.id, mode = GenerationMode.RestartGeneration))
                },
                onDismissModal = { nonNullController.sendIntent(AssetDetailAction.ModalAction.Dismiss) },
                onUpdateCollection = { collection, assets -> nonNullController.sendIntent(AssetDetailAction.AssetAction.UpdateCollection(collection, assets)) },
                onUpdateCollections = { nonNullController.sendIntent(AssetDetailAction.AssetAction.UpdateCollections) },
                onBack = { nonNullController.sendIntent(AssetDetailAction.Navigation.Back) }
            )
        }

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        LaunchedEffect(uiState) {
            val current = uiState
            // `OpenEditor` is matched by type and `CloseDetail` by equality. Any other state
            // leaves this screen where it is.
            if (current is OpenEditor) {
                appState.navigate(SearchFlows.searchAssetDetailEditImageView)
            } else if (current == CloseDetail) {
                appState.navigateUp()
            }
        }
    }
}

fun NavGraphBuilder.addAnimatedSearchGraph(appState: AppState) {
    // Search is the start destination of the `searchFlow` graph. Nesting all three screens in one
    // graph gives them a common parent entry to share the view model.
    animatedNavigation(
        SearchFlows.searchAssetView.routeName,
        SearchFlows.searchFlow.routeName
    ) {
        addSearchDestination(appState)
        addSearchAssetDetail(appState)
        addSearchEditImage(appState)
    }
}

fun NavGraphBuilder.addSearchEditImage(appState: AppState) {
    composable(route = SearchFlows.searchAssetDetailEditImageView.routeName) { entry ->
        val navController = appState.navController
        // The view model is stored in the parent graph's back stack entry, so every screen of the flow shares it.
        val scope = currentDiScope()
        val viewModel: HomeViewModel by remember(entry) {
            ViewModelLazy(
                HomeViewModel::class,
                { navController.getBackStackEntry(entry.parentRoute()).viewModelStore },
                { DiViewModelFactory(scope, null) }
            )
        }
        // Same guard as the detail screen: a throwing accessor gives a null controller and an
        // empty editor body.
        val controller = remember {
            try {
                viewModel.editImageController
            } catch (error: IllegalStateException) {
                Log.d("SearchFlowGraph", "detail edit image: ${error.message}")
                null
            }
        }

        controller?.let { nonNullController ->
            val state by nonNullController.state.collectAsStateWithLifecycle()
            AssetDetailEditScreen(
                state = state,
                onCancel = { nonNullController.sendIntent(EditorAction.Cancel) },
                onBack = { nonNullController.sendIntent(EditorAction.Back) },
                onRetry = { nonNullController.sendIntent(EditorAction.Retry) },
                onSourceImageSelected = { source -> nonNullController.sendIntent(EditorAction.Source(source)) },
                onReset = { nonNullController.sendIntent(EditorAction.Reset) },
                onApply = { nonNullController.sendIntent(EditorAction.Apply) },
                onUpdateParameter = { parameter -> nonNullController.sendIntent(EditorAction.UpdateParameter(parameter)) },
                onDone = { nonNullController.sendIntent(EditorAction.Done) },
                onUndo = { nonNullController.sendIntent(EditorAction.Undo) },
                onSave = { nonNullController.sendIntent(EditorAction.Dialog.Save) }
            )
        }

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        LaunchedEffect(uiState) {
            // The same training state that opens the detail from search closes the editor here.
            // This returns to the detail screen below it on the stack.
            if (uiState is TrainingProgress) {
                appState.navigateUp()
            }
        }
    }
}
