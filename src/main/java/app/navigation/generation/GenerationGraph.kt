/*
 * Registers three navigation destinations: the inference result grid, the result detail gallery
 * and the image editor. Each lazily gets a GenerationPresenter from the view model store of the
 * back stack entry that graphRoute(entry) names, so screens whose entries map to the same graph
 * entry share it. Each destination collects one or two controller state flows into its screen and
 * turns every UI callback into an intent for that controller. A LaunchedEffect on presenter.state
 * then turns navigation values into AppState calls: ResultDetail opens the detail from the grid,
 * ResultEditImage opens the editor from the detail, and ResultDetail inside the editor goes back.
 */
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
import app.navigation3.AppState
import app.assetdetail.AssetDetailAction
import asset.detail.AssetGalleryRoute
import app.asset.browser.AssetListIntent
import app.asset.browser.DeleteImages
import app.asset.browser.ToggleAssetSelection
import app.asset.browser.SaveImages
import app.asset.browser.UpdateCollection
import editor.EditorAction
import app.peldera.editimage.AssetsDetailEditRoute
import generation.result.InferenceAction
import inference.result.InferenceResultRoute
import app.di.currentScope
import app.di.viewmodel.ScopedViewModelFactory
import app.di.navigation.graphRoute
import app.navigation.Routes
import app.navigation2.Exit
import app.navigation2.Hub
import app.navigation2.InferenceResult
import app.navigation2.ResultDetail
import app.navigation2.ResultEditImage
import generation.presenter.GenerationPresenter

//region Entry points
fun NavGraphBuilder.assetDetailGraph(
    appState: AppState
) {
    // Registers the result detail gallery. The slide animations apply only on the hop to or from
    // the inference result route. Other transitions get null, which makes Navigation Compose fall
    // back to the enclosing graph's or host's default.
    composable(
        route = Routes.inferenceResultDetail.routeName,
        enterTransition = {
            if (initialState.destination.route == Routes.inferenceResult.routeName) {
                // Arriving from the inference result grid, the detail slides in toward the left.
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            } else {
                null
            }
        },
        exitTransition = {
            if (targetState.destination.route == Routes.inferenceResult.routeName) {
                // Returning to the grid slides the detail out to the right, mirroring the entry
                // animation.
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            } else {
                null
            }
        }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        // The scope is captured now and handed to ScopedViewModelFactory whenever the lazy first
        // builds the presenter.
        val scope = currentScope()
        // Keyed on entry, so each back stack entry gets its own ViewModelLazy. Nothing is resolved
        // until presenter is first read. At that point the graph entry must still be on the back
        // stack, or getBackStackEntry throws IllegalArgumentException.
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // remember has no key, so the controller is read once while this destination stays in
        // composition. An IllegalStateException from the getter leaves it null. The screen then
        // renders nothing, but the navigation effect below still runs.
        val assetDetailController = remember {
            try {
                presenter.assetDetailController
            } catch (e: IllegalStateException) {
                // The failure is only logged at debug level, and the destination stays blank
                // instead of crashing.
                SentryLogcatAdapter.d("GenerationGraph", "assetDetailController: ${e.message}")
                null
            }
        }
        // Inside apply, state and sendIntent resolve against the controller, so each callback
        // below just wraps a gesture in an AssetDetailAction.
        assetDetailController?.apply {
            val assetDetailState by state.collectAsStateWithLifecycle()
            // onDeleteAsset and onConfirmDeletion both send AssetAction.DeleteAsset. onHideModal
            // and onCancelDeletion both send ModalAction.Hide. The controller cannot tell the two
            // callbacks in each pair apart.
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
                    sendIntent(AssetDetailAction.AssetAction.UpdateTag(asset, oldTag, newTag))
                },
                onEditTags = { sendIntent(AssetDetailAction.ModalAction.EditTags) },
                onDismissModal = { sendIntent(AssetDetailAction.ModalChoice.Leave) },
                onHideModal = { sendIntent(AssetDetailAction.ModalAction.Hide) },
                onAskForDeletion = { sendIntent(AssetDetailAction.ModalAction.AskForDeletion) },
                onConfirmDeletion = { sendIntent(AssetDetailAction.AssetAction.DeleteAsset) },
                onCollectionAction = { sendIntent(AssetDetailAction.ModalAction.UpdateCollections) },
                onAddCollection = { collection, assets ->
                    sendIntent(AssetDetailAction.AssetAction.UpdateCollection(collection, assets))
                },
                onLoadMoreData = { sendIntent(AssetDetailAction.AssetAction.LoadMore) },
                onCancelDeletion = { sendIntent(AssetDetailAction.ModalAction.Hide) },
                onRefineAsset = { sendIntent(AssetDetailAction.ModalChoice.Refine) },
                onRestartGeneration = { sendIntent(AssetDetailAction.ModalChoice.RestartGeneration) },
            )
        }

        // Navigation comes from the presenter's own state flow, not from the detail controller.
        val navigation by presenter.state.collectAsStateWithLifecycle()
        // Keyed on the value, so the effect restarts only when the navigation value changes by
        // equality. An equal value set again does not navigate twice.
        LaunchedEffect(navigation) {
            // InferenceResult steps back once, and ResultEditImage pushes the editor on top.
            // Values not listed, ResultDetail included, do nothing here.
            when (navigation) {
                is InferenceResult -> appState.navigateBack()
                // Hub unwinds the stack to Routes.generationHub instead of taking a single step
                // back.
                Hub -> appState.popBackStack(Routes.generationHub, false)
                is ResultEditImage -> appState.navigate(Routes.inferenceResultDetailEditImage)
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
    // Image editor destination; it slides up on entry and down on exit, whatever route it comes
    // from or goes to.
    composable(
        route = Routes.inferenceResultDetailEditImage.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        // Captured now for the factory lambda, as on the detail screen.
        val scope = currentScope()
        // Uses the same lookup as the detail screen. Both screens therefore read one presenter
        // whenever graphRoute resolves their entries to the same graph entry.
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // The edit screen reads resultEditImageController rather than assetDetailController. An IllegalStateException
        // leaves it null for this entry.
        val editAssetController = remember {
            // The failure is caught the same way as on the detail screen. The editor UI is
            // skipped, while the effect below still watches for ResultDetail.
            try {
                presenter.resultEditImageController
            } catch (e: IllegalStateException) {
                SentryLogcatAdapter.d("GenerationGraph", "editAssetController: ${e.message}")
                null
            }
        }
        // Each editor callback maps one-to-one to an EditorAction. Only the pixelate and upscale
        // change callbacks carry a value, the new parameter.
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
                onConfirmLeave = { sendIntent(EditorAction.ConfirmAction.Confirm) },
            )
        }

        // Only ResultDetail is acted on in this screen; Hub, Exit or any other value leaves the
        // editor in place.
        val navigation by presenter.state.collectAsStateWithLifecycle()
        LaunchedEffect(navigation) {
            // Leaving the editor is signalled by ResultDetail, and going back reveals the asset
            // detail screen underneath.
            if (navigation is ResultDetail) {
                // A single step back; no new detail entry is pushed.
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
    // Grid destination; unlike the detail screen, it always slides in to the left and out to the
    // right.
    composable(
        route = Routes.inferenceResult.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) { entry ->
        // The presenter is shared through the view model store of the entry's graph
        val navController = appState.navController
        // Captured for the factory lambda below.
        val scope = currentScope()
        val presenter by remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(scope, null) }
            )
        }
        // Unlike the other two screens, these getter reads are not guarded, so any exception they
        // throw propagates out of composition. Both are remembered once, so later changes to the
        // presenter's properties are not picked up.
        val inferenceResultController = remember { presenter.inferenceResultController }
        val inferenceState by inferenceResultController.state.collectAsStateWithLifecycle()
        // The asset grid controller handles selection, thumbnail size, grid layout, deletion,
        // saving and collections. inferenceResultController handles refresh, generate, up and
        // close.
        val controller = remember { presenter.assetGridController }
        val assetState by controller.state.collectAsStateWithLifecycle()

        // Inference actions such as refresh, generating more and navigation go to the inference
        // result controller. Grid, selection, saving, deleting and collection actions go to the
        // asset grid controller.
        InferenceResultRoute(
            resultModel = inferenceState,
            assetGridModel = assetState,
            onRefresh = { inferenceResultController.sendIntent(InferenceAction.Refresh) },
            onGenerateMore = { inferenceResultController.sendIntent(InferenceAction.Generate) },
            changeSelectionMode = { controller.sendIntent(AssetListIntent.SwitchSelectionMode) },
            changeSize = { controller.sendIntent(AssetListIntent.CollectionIntent.SwitchThumbnailSize) },
            changeLayout = { controller.sendIntent(AssetListIntent.CollectionIntent.SwitchGridLayout) },
            selectThumbnailSize = { controller.sendIntent(AssetListIntent.UpdateThumbnailSize(it)) },
            selectGridLayout = { controller.sendIntent(AssetListIntent.UpdateGridLayout(it)) },
            onSelectImage = { controller.sendIntent(ToggleAssetSelection(it)) },
            onAssetClick = { controller.sendIntent(AssetListIntent.SelectionIntent.SelectAsset(it)) },
            askForDeletion = { controller.sendIntent(AssetListIntent.CollectionIntent.AskForDeletion) },
            deleteSelection = { controller.sendIntent(DeleteImages) },
            saveSelection = { controller.sendIntent(SaveImages) },
            openCollections = { controller.sendIntent(AssetListIntent.CollectionIntent.UpdateCollections) },
            updateCollection = { collection, assets ->
                controller.sendIntent(UpdateCollection(collection, assets))
            },
            hideModal = { controller.sendIntent(AssetListIntent.CollectionIntent.Hide) },
            navigateUp = { inferenceResultController.sendIntent(InferenceAction.Navigate.Up) },
            onClose = { inferenceResultController.sendIntent(InferenceAction.Navigate.Close) },
        )

        // Same presenter-level navigation flow the other two destinations observe.
        val navigation by presenter.state.collectAsStateWithLifecycle()
        LaunchedEffect(navigation) {
            // Like the other screens, the effect runs once per distinct navigation value.
            when (navigation) {
                // Here Hub takes one step back, while the detail screen unwinds to
                // Routes.generationHub for the same value.
                Hub -> appState.navigateBack()
                is ResultDetail -> appState.navigate(Routes.inferenceResultDetail)
                // Exit is handed to the exit lambda the caller passed in, not to appState.
                Exit -> exit()
                else -> Unit
            }
        }
    }
}

//endregion
