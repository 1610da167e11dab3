package app.navigation.generation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import io.sentry.android.core.SentryLogcatAdapter
import appstate.AppState
import app.assetdetail.AssetDetailAction
import asset.detail.AssetGalleryRoute
import assetlist.AddAssetsToCollection
import app.asset.browser.AssetListIntent
import app.asset.browser.DeleteImages
import assetlist.DownloadImages
import app.asset.browser.SelectAsset
import editor.EditorAction
import app.peldera.editimage.AssetDetailEditScreen
import generation.result.InferenceAction
import inference.result.InferenceResultRoute
import injectioncompose.currentScope
import injectionviewmodel.ScopedViewModelFactory
import navigationevent.CloseResult
import navigationevent.ExitGeneration
import navigationevent.NavigateUp
import navigationevent.OpenAssetEdit
import navigationevent.ShowAssetDetail
import navigationsupport.graphRoute
import generation.presenter.GenerationPresenter
import screens.Screen

//region Entry points
fun NavGraphBuilder.assetDetailGraph(
    appState: AppState
) {
    composable(
        route = Screen.assetDetail.route,
        enterTransition = {
            if (initialState.destination.route == Screen.inferenceResult.route) {
                // Only coming back from the inference result slides in from the left, the reverse
                // of that screen's exit.
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            } else {
                // Null falls back to the transition set on the host.
                null
            }
        },
        exitTransition = {
            if (targetState.destination.route == Screen.inferenceResult.route) {
                // Mirrors the enter rule, so leaving toward the inference result slides right.
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            } else {
                null
            }
        }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        val scope = currentScope()
        // Keyed on the entry and resolved against the enclosing graph's back stack entry, so every
        // destination in this graph gets the same GenerationPresenter. The graph entry is looked
        // up only on first access to presenter.
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // Unkeyed remember: a null from a failed read stays null for the rest of this entry's
        // composition and is not retried on recomposition.
        val assetDetailController = remember {
            // Reading the controller can throw IllegalStateException. It is logged and the gallery
            // is skipped, but the navigation effect below still runs.
            try {
                presenter.controller
            } catch (e: IllegalStateException) {
                SentryLogcatAdapter.d("GenerationGraph", "assetDetailController: ${e.message}")
                null
            }
        }
        assetDetailController?.apply {
            val assetDetailState by state.collectAsStateWithLifecycle()
            AssetGalleryRoute(
                state = assetDetailState,
                onImageAction = { sendIntent(AssetDetailAction.SelectAtIndex(it)) },
                onExpandDetails = { sendIntent(AssetDetailAction.ExpandDetails(it)) },
                onEditAsset = { sendIntent(AssetDetailAction.AssetAction.EditAsset) },
                onSaveAsset = { sendIntent(AssetDetailAction.AssetAction.SaveAsset) },
                onDeleteAsset = { sendIntent(AssetDetailAction.AssetAction.DeleteAsset) },
                onAddTag = { asset, tag -> sendIntent(AssetDetailAction.AssetAction.AddTag(asset, tag)) },
                onRemoveTag = { asset, tag -> sendIntent(AssetDetailAction.AssetAction.RemoveTag(asset, tag)) },
                onRenameTag = { asset, oldTag, newTag ->
                    sendIntent(AssetDetailAction.AssetAction.RenameTag(asset, oldTag, newTag))
                },
                onEditTags = { sendIntent(AssetDetailAction.ModalAction.EditTags) },
                onDismissModal = { sendIntent(AssetDetailAction.ModalAction.LeaveModal) },
                onHideModal = { sendIntent(AssetDetailAction.ModalAction.Hide) },
                onAskForDeletion = { sendIntent(AssetDetailAction.DeletionAction.AskForDeletion) },
                onConfirmDeletion = { sendIntent(AssetDetailAction.DeletionAction.ConfirmDeletion) },
                onCollectionAction = { sendIntent(AssetDetailAction.ModalAction.UpdateCollections) },
                onAddCollection = { collection, assets ->
                    sendIntent(AssetDetailAction.AssetAction.AddToCollection(collection, assets))
                },
                onLoadMoreData = { sendIntent(AssetDetailAction.AssetAction.LoadMore) },
                onCancelDeletion = { sendIntent(AssetDetailAction.DeletionAction.Cancel) },
            )
        }

        val navigation by presenter.state.collectAsStateWithLifecycle()
        // The effect restarts only when the navigation value changes, so re-emitting an equal
        // value does not navigate a second time.
        LaunchedEffect(navigation) {
            // All three destinations observe the same presenter state, so each acts only on its
            // own events and ignores the rest.
            when (navigation) {
                is NavigateUp -> appState.navigateBack()
                is CloseResult -> appState.popBackStack(Screen.home, false)
                is OpenAssetEdit -> appState.navigate(Screen.assetDetailEdit)
                else -> Unit
            }
        }
    }
}

/**
 * Entry point for the Image Edition graph
 */
fun NavGraphBuilder.assetDetailEditGraph(
    appState: AppState,
) {
    composable(
        route = Screen.assetDetailEdit.route,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        val scope = currentScope()
        // Same graph-scoped presenter as the asset detail destination, so both screens see the
        // same presenter state.
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // The edit screen reads newGenerationFlow rather than controller. An IllegalStateException
        // leaves it null for this entry.
        val editAssetController = remember {
            try {
                presenter.newGenerationFlow
            } catch (e: IllegalStateException) {
                SentryLogcatAdapter.d("GenerationGraph", "editAssetController: ${e.message}")
                null
            }
        }
        // Only the screen is skipped when the flow is unavailable. Navigation is still observed
        // below.
        editAssetController?.apply {
            val editorState by state.collectAsStateWithLifecycle()
            AssetDetailEditScreen(
                state = editorState,
                onHideModal = { sendIntent(EditorAction.HideModal) },
                onEraseBackground = { sendIntent(EditorAction.EraseBackground) },
                onPixelateAsset = { sendIntent(EditorAction.Pixelate) },
                onPixelateChanged = { sendIntent(EditorAction.UpdatePixelateParameter(it)) },
                onPixelateMenu = { sendIntent(EditorAction.OpenPixelate) },
                onUpscaleMenu = { sendIntent(EditorAction.OpenUpscale) },
                onUpscaleChanged = { sendIntent(EditorAction.UpdateUpscaleParameter(it)) },
                onUpscaleAsset = { sendIntent(EditorAction.Upscale) },
                onSaveAsset = { sendIntent(EditorAction.Save) },
                onLeaveEditMode = { sendIntent(EditorAction.ConfirmAction.Leave) },
            )
        }

        val navigation by presenter.state.collectAsStateWithLifecycle()
        LaunchedEffect(navigation) {
            // Leaving the editor is signalled by ShowAssetDetail, and going back reveals the asset
            // detail screen underneath.
            if (navigation is ShowAssetDetail) {
                appState.navigateBack()
            }
        }
    }
}

/**
 * Entry point for the inference result graph
 */
fun NavGraphBuilder.inferenceResultGraph(
    appState: AppState,
    exit: () -> Unit,
) {
    composable(
        route = Screen.inferenceResult.route,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        val scope = currentScope()
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // Unlike the other destinations, these reads are not wrapped, so an IllegalStateException
        // from either one propagates out of composition.
        val inferenceResultController = remember { presenter.controller3 }
        val inferenceState by inferenceResultController.state.collectAsStateWithLifecycle()
        val controller = remember { presenter.lazyModel }
        val assetState by controller.state.collectAsStateWithLifecycle()

        // Inference actions such as refresh, cancel and navigation go to controller3. Grid,
        // selection, saving, deleting and collection actions go to lazyModel.
        InferenceResultRoute(
            inferenceState = inferenceState,
            assetState = assetState,
            onCancelPullRequests = { inferenceResultController.sendIntent(InferenceAction.CancelPullRequests) },
            onRefresh = { inferenceResultController.sendIntent(InferenceAction.Refresh) },
            onSaveInInference = { controller.sendIntent(AssetListIntent.SaveImages) },
            onSwitchSelectionMode = { controller.sendIntent(AssetListIntent.SelectionIntent.SwitchSelectionMode) },
            onSelectAll = { controller.sendIntent(AssetListIntent.SelectionIntent.SelectAll) },
            onChangeGridLayout = { controller.sendIntent(AssetListIntent.UpdateGridLayout(it)) },
            onResize = { controller.sendIntent(AssetListIntent.UpdateThumbnailSize(it)) },
            onImageAction = { controller.sendIntent(SelectAsset(it)) },
            onToggleSelection = { controller.sendIntent(AssetListIntent.ItemIntent.ToggleSelection(it)) },
            onCloseSelectionMode = { controller.sendIntent(AssetListIntent.SelectionIntent.CloseSelectionMode) },
            onDeleteInInference = { controller.sendIntent(DeleteImages) },
            onDownloadInInference = { controller.sendIntent(DownloadImages) },
            onAskForDeletion = { controller.sendIntent(AssetListIntent.SelectionIntent.AskForDeletion) },
            onAddCollection = { collection, assets ->
                controller.sendIntent(AddAssetsToCollection(collection, assets))
            },
            onConfirmDeletion = { controller.sendIntent(AssetListIntent.SelectionIntent.ConfirmDeletion) },
            onClose = { inferenceResultController.sendIntent(InferenceAction.Navigate.Close) },
            onBack = { inferenceResultController.sendIntent(InferenceAction.Navigate.Back) },
        )

        val navigation by presenter.state.collectAsStateWithLifecycle()
        LaunchedEffect(navigation) {
            when (navigation) {
                is CloseResult -> appState.navigateBack()
                is ShowAssetDetail -> appState.navigate(Screen.assetDetail)
                // Matched by equality rather than a type check. Leaving the generation flow is
                // handed to the caller's exit callback.
                ExitGeneration -> exit()
                else -> Unit
            }
        }
    }
}

//endregion
