/*
 * Wires a three-screen flow of search, asset detail and image editor into a navigation graph. Each
 * screen gets the same HomeViewModel from its parent back stack entry and turns its UI callbacks
 * into intents on one of that view model's controllers. Each screen also watches the view model's
 * overall state and navigates when that state changes. Search opens the detail screen on
 * DetailPage and leaves on ExitIntent, the detail screen opens the editor on EditImagePage and
 * pops on Home, and the editor pops back on DetailPage.
 */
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
import app.asset.browser.DeleteImages
import app.asset.browser.SaveImages
import app.asset.browser.ToggleAssetSelection
import app.asset.browser.UpdateCollection
import app.assetaction.AssetAction
import app.assetaction.Clear
import app.assetaction.NextPage
import app.assetdetail.AssetDetailAction
import asset.detail.AssetGalleryRoute
import app.di.currentDiScope
import app.di.viewmodel.DiViewModelFactory
import app.domain.model.GenerationAction
import app.peldera.editimage.AssetsDetailEditRoute
import app.home2.HomeViewModel
import app.navigation.GenerationHubRoute
import app.navigation.destination.HomeDestinations
import app.di.navigation.parentRoute
import app.navigation3.AppState
import app.navigation.util.animatedNavigation
import peldera.view.search.SearchRoute
import app.search2.SearchFlows
import editor.EditorAction
import search.flow.DetailPage
import search.flow.EditImagePage
import search.flow.ExitIntent
import search.flow.Home

/**
 * Adds the search screen, whose slide direction depends on whether the neighbouring destination is
 * the home view.
 */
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
        // Keyed on the entry, so recompositions reuse one lazy. The parent store is looked up only
        // on the first read of viewModel, and the DiViewModelFactory built from the current scope
        // is used only if that store holds no HomeViewModel yet.
        val viewModel: HomeViewModel by remember(entry) {
            ViewModelLazy(
                HomeViewModel::class,
                { navController.getBackStackEntry(entry.parentRoute()).viewModelStore },
                { DiViewModelFactory(scope, null) }
            )
        }
        // Taken once per composition of this destination; bannerState receives the search-bar
        // intents and contentState receives the grid intents.
        val searchController = remember { viewModel.bannerState }
        // Collection runs only while the lifecycle is at least STARTED, so a screen that is in the
        // back stack but not visible stops updating.
        val searchState by searchController.state.collectAsStateWithLifecycle()
        val assetGridController = remember { viewModel.contentState }
        val assetGridState by assetGridController.state.collectAsStateWithLifecycle()

        // Search text, upload, clear, paging and close go to the search controller, while
        // selection, layout, size, deletion, saving and collections go to the grid controller.
        // Navigating up only sends Close, and the pop happens later if the view model's state
        // becomes ExitIntent.
        SearchRoute(
            searchModel = searchState,
            assetGridModel = assetGridState,
            onSearch = { searchController.sendIntent(AssetAction.Search(it)) },
            uploadAsset = { uri -> searchController.sendIntent(AssetAction.Upload(uri)) },
            onClear = { searchController.sendIntent(Clear) },
            onNextPage = { searchController.sendIntent(NextPage) },
            onAssetClick = { assetGridController.sendIntent(AssetListIntent.SelectionIntent.SelectAsset(it)) },
            onSelectImage = { assetGridController.sendIntent(ToggleAssetSelection(it)) },
            changeSelectionMode = { assetGridController.sendIntent(AssetListIntent.SwitchSelectionMode) },
            changeSize = { assetGridController.sendIntent(AssetListIntent.CollectionIntent.SwitchThumbnailSize) },
            changeLayout = { assetGridController.sendIntent(AssetListIntent.CollectionIntent.SwitchGridLayout) },
            selectThumbnailSize = { assetGridController.sendIntent(AssetListIntent.UpdateThumbnailSize(it)) },
            selectGridLayout = { assetGridController.sendIntent(AssetListIntent.UpdateGridLayout(it)) },
            askForDeletion = { assetGridController.sendIntent(AssetListIntent.CollectionIntent.AskForDeletion) },
            deleteSelection = { assetGridController.sendIntent(DeleteImages) },
            saveSelection = { assetGridController.sendIntent(SaveImages) },
            openCollections = { assetGridController.sendIntent(AssetListIntent.CollectionIntent.UpdateCollections) },
            updateCollection = { collection, assets -> assetGridController.sendIntent(UpdateCollection(collection, assets)) },
            hideModal = { assetGridController.sendIntent(AssetListIntent.CollectionIntent.Hide) },
            onNavigateUp = { searchController.sendIntent(AssetAction.Close) }
        )

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Restarts only when uiState changes to an unequal value, so each distinct state triggers
        // at most one navigation call from this screen.
        LaunchedEffect(uiState) {
            val current = uiState
            // ExitIntent is checked by equality and DetailPage by type, so any DetailPage instance
            // opens the detail screen.
            if (current == ExitIntent) {
                appState.navigateUp()
            } else if (current is DetailPage) {
                // The detail page moves the flow on to the detail screen, which reads the same
                // shared view model.
                appState.navigate(SearchFlows.searchAssetDetailView)
            }
        }
    }
}

/**
 * Adds the detail screen, which drives the asset gallery through the view model's router.
 */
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
        // If reading router throws IllegalStateException, the error is logged and the controller
        // is null. Because this remember has no key, the null is kept for this composition and the
        // gallery stays empty, while the state watcher below still runs.
        val controller = remember {
            try {
                viewModel.router
            } catch (error: IllegalStateException) {
                Log.d("SearchAssetDetail", "Error: ${error.message}")
                null
            }
        }

        controller?.let { nonNullController ->
            val state by nonNullController.state.collectAsStateWithLifecycle()
            // Refining and restarting generation navigate directly with the asset id and a
            // GenerationAction instead of going through the controller. Every other callback
            // becomes an AssetDetailAction intent.
            AssetGalleryRoute(
                model = state,
                onSelectAtIndex = { nonNullController.sendIntent(AssetDetailAction.SelectAtIndex(it)) },
                onExpandedDetails = { nonNullController.sendIntent(AssetDetailAction.ExpandDetails(it)) },
                onDownloadAsset = { nonNullController.sendIntent(AssetDetailAction.AssetAction.SaveAsset) },
                onDeleteAsset = { nonNullController.sendIntent(AssetDetailAction.AssetAction.DeleteAsset) },
                onLoadMore = { nonNullController.sendIntent(AssetDetailAction.AssetAction.LoadMore) },
                addTagToAsset = { asset, tag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.AddTag(asset, tag)) },
                removeTagFromAsset = { asset, tag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.RemoveTag(asset, tag)) },
                updateTagOnAsset = { asset, oldTag, newTag -> nonNullController.sendIntent(AssetDetailAction.AssetAction.UpdateTag(asset, oldTag, newTag)) },
                onAskForDeletion = { nonNullController.sendIntent(AssetDetailAction.ModalAction.AskForDeletion) },
                onTagEdition = { nonNullController.sendIntent(AssetDetailAction.ModalAction.EditTags) },
                hideModal = { nonNullController.sendIntent(AssetDetailAction.ModalAction.Hide) },
                onRefineAsset = { asset ->
                    appState.navigate(GenerationHubRoute.Args(assetId = asset.id, generationType = GenerationAction.Refine))
                },
                onRestartGeneration = { asset ->
                    appState.navigate(GenerationHubRoute.Args(assetId = asset.id, generationType = GenerationAction.RestartGeneration))
                },
                onOpenCollections = { nonNullController.sendIntent(AssetDetailAction.ModalAction.UpdateCollections) },
                updateCollection = { collection, assets -> nonNullController.sendIntent(AssetDetailAction.AssetAction.UpdateCollection(collection, assets)) },
                onEditAsset = { nonNullController.sendIntent(AssetDetailAction.AssetAction.EditAsset) },
                // The flow takes Leave back to the search screen.
                navigateUp = { nonNullController.sendIntent(AssetDetailAction.ModalChoice.Leave) }
            )
        }

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Runs once for each distinct state, the same way as the watcher on the search screen.
        LaunchedEffect(uiState) {
            val current = uiState
            // `EditImagePage` is matched by type and `Home` by equality. Any other state
            // leaves this screen where it is.
            if (current is EditImagePage) {
                appState.navigate(SearchFlows.searchAssetDetailEditImageView)
            } else if (current == Home) {
                appState.navigateUp()
            }
        }
    }
}

/**
 * Nests the search, detail and editor destinations in one animatedNavigation block, which receives
 * the search view route and the search flow route.
 */
fun NavGraphBuilder.addAnimatedSearchGraph(appState: AppState) {
    animatedNavigation(
        SearchFlows.searchAssetView.routeName,
        SearchFlows.searchFlow.routeName
    ) {
        addSearchDestination(appState)
        addSearchAssetDetail(appState)
        addSearchEditImage(appState)
    }
}

/**
 * Adds the image editor screen, which drives editing through the view model's store.
 */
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
        // As on the detail screen, an IllegalStateException while reading store is logged and
        // leaves the controller null. The editor is then not drawn, but the state watcher still
        // runs.
        val controller = remember {
            try {
                viewModel.store
            } catch (error: IllegalStateException) {
                Log.d("SearchFlowGraph", "detail edit image: ${error.message}")
                null
            }
        }

        // Every editor callback becomes an EditorAction intent. Leaving sends ConfirmAction.Leave
        // and confirming sends ConfirmAction.Confirm, so the pop waits for the view model's state
        // rather than happening in the UI.
        controller?.let { nonNullController ->
            val state by nonNullController.state.collectAsStateWithLifecycle()
            AssetsDetailEditRoute(
                model = state,
                eraseBackground = { nonNullController.sendIntent(EditorAction.EraseBackground) },
                openPixelate = { nonNullController.sendIntent(EditorAction.OpenPixelate) },
                pixelate = { nonNullController.sendIntent(EditorAction.Pixelate) },
                updatePixelateParameter = { nonNullController.sendIntent(EditorAction.UpdatePixelateParameter(it)) },
                openUpscale = { nonNullController.sendIntent(EditorAction.OpenUpscale) },
                upscale = { nonNullController.sendIntent(EditorAction.Upscale) },
                updateUpscaleParameters = { nonNullController.sendIntent(EditorAction.UpdateUpscaleParameter(it)) },
                hideModal = { nonNullController.sendIntent(EditorAction.HideModal) },
                saveImage = { nonNullController.sendIntent(EditorAction.Save) },
                navigateUp = { nonNullController.sendIntent(EditorAction.ConfirmAction.Leave) },
                confirmLeave = { nonNullController.sendIntent(EditorAction.ConfirmAction.Confirm) },
            )
        }

        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Only a DetailPage state acts here, and it is checked by type. Any other state keeps the
        // editor open.
        LaunchedEffect(uiState) {
            // The same detail page that opens the detail from search closes the editor here.
            // This returns to the detail screen below it on the stack.
            if (uiState is DetailPage) {
                appState.navigateUp()
            }
        }
    }
}
