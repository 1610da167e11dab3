/*
 * Registers two navigation destinations, an asset detail gallery and an image-edit screen, on a
 * NavGraphBuilder. Each destination lazily builds a ControllerPresenter in a back stack entry's
 * ViewModelStore through a DI-backed factory, then takes a sub-controller from it (getRouter for
 * the gallery, getDataSource for the editor) whose state drives the UI and whose sendIntent
 * receives UI events. Separately, each destination collects the presenter's own state and turns
 * certain values into navigation inside a LaunchedEffect. If taking the sub-controller throws
 * IllegalStateException, that destination draws no UI, but its navigation effect is still set up.
 */
package app.navigation.assetlist

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.asset.route.AssetRoutes
import app.domain.model.GenerationAction
import app.peldera.editimage.assetDetailEditRoute
import app.navigation.GenerationHubRoute
import app.navigation3.AppState
import app.presenter.ControllerPresenter
import app.assetdetail.AssetDetailAction.AssetAction
import app.assetdetail.AssetDetailAction.ExpandDetails
import app.assetdetail.AssetDetailAction.ModalAction
import app.assetdetail.AssetDetailAction.SelectAtIndex
import asset.detail.AssetGalleryRoute
import asset.list.flow.BackAction
import asset.list.flow.DetailAction
import asset.list.flow.EditImageAction
import asset.list.flow.ExitAction
import asset.list.flow.GridAction
import app.di.provideDi
import app.di.viewmodel.DiViewModelFactory
import app.di.navigation.keyOf
import editor.EditorAction.ConfirmAction
import editor.EditorAction.EraseBackground
import editor.EditorAction.HideModal
import editor.EditorAction.OpenPixelate
import editor.EditorAction.OpenUpscale
import editor.EditorAction.Pixelate
import editor.EditorAction.Save
import editor.EditorAction.UpdatePixelateParameter
import editor.EditorAction.UpdateUpscaleParameter
import editor.EditorAction.Upscale
import io.sentry.android.core.SentryLogcatAdapter

public fun NavGraphBuilder.assetListDetail(appState: AppState) {
    // The lambda runs per back stack entry of the detail route, so each entry gets its own
    // remembered values below.
    composable(route = AssetRoutes.detailViewRoute.routeName) { backstackEntry ->
        val navController = appState.navController
        val appDi = provideDi()

        // AssetDetail
        val assetViewModel =
            remember(backstackEntry) {
                // ViewModelLazy resolves nothing until value is first read; at that point it looks
                // up the store of the entry matching backstackEntry.keyOf() and creates or reuses
                // the presenter there. remember is keyed on backstackEntry so a different entry
                // gets a fresh lazy.
                ViewModelLazy(
                    ControllerPresenter::class,
                    { navController.getBackStackEntry(backstackEntry.keyOf()).viewModelStore },
                    factoryProducer = { DiViewModelFactory(appDi, null) },
                )
            }

        val controller =
            remember {
                // Only IllegalStateException is caught and logged at debug level; other exceptions
                // propagate. A null result skips the whole gallery UI below.
                try {
                    assetViewModel.value.getRouter()
                } catch (e: IllegalStateException) {
                    SentryLogcatAdapter.d("AllAssetGraph", "assetDetail: ${e.message}")
                    null
                }
            }

        if (controller != null) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so the gallery does not update while stopped.
            val state by controller.state.collectAsStateWithLifecycle()
            // Most callbacks only translate a UI event into an intent on the router. The two
            // generation callbacks bypass it and navigate straight to GenerationHubRoute with the
            // asset id, differing only in Refine versus RestartGeneration. onClickBack sends
            // BackAction to the presenter itself, so back handling reaches the screen only through
            // the effect below.
            AssetGalleryRoute(
                model = state,
                onSelectedAssetIndex = { index -> controller.sendIntent(SelectAtIndex(index)) },
                onExpandDetails = { value -> controller.sendIntent(ExpandDetails(value)) },
                onAssetSave = { controller.sendIntent(AssetAction.SaveAsset) },
                onAssetDelete = { controller.sendIntent(AssetAction.DeleteAsset) },
                onAssetLoadMore = { controller.sendIntent(AssetAction.LoadMore) },
                onAddTag = { asset, index -> controller.sendIntent(AssetAction.AddTag(asset, index)) },
                onRemoveTag = { asset, index -> controller.sendIntent(AssetAction.RemoveTag(asset, index)) },
                onEditTag = { asset, formerIndex, newIndex ->
                    controller.sendIntent(AssetAction.UpdateTag(asset, formerIndex, newIndex))
                },
                onAskForDeletion = { controller.sendIntent(ModalAction.AskForDeletion) },
                onEditTags = { controller.sendIntent(ModalAction.EditTags) },
                onCloseModal = { controller.sendIntent(ModalAction.Hide) },
                onRefineGeneration = { asset ->
                    appState.navigate(
                        GenerationHubRoute.Args(
                            assetId = asset.id,
                            generationType = GenerationAction.Refine,
                        ),
                    )
                },
                onVariationsGeneration = { asset ->
                    appState.navigate(
                        GenerationHubRoute.Args(
                            assetId = asset.id,
                            generationType = GenerationAction.RestartGeneration,
                        ),
                    )
                },
                onUpdateCollectionsModal = { controller.sendIntent(ModalAction.UpdateCollections) },
                onAddescollection = { collection, assets ->
                    controller.sendIntent(
                        AssetAction.UpdateCollection(
                            collection = collection,
                            assets = assets,
                        ),
                    )
                },
                editImage = { controller.sendIntent(AssetAction.EditAsset) },
                onClickBack = { assetViewModel.value.sendIntent(BackAction) },
            )
        }

        // Delegates to the same lazy, so this is the same presenter instance that produced the
        // router.
        val vm: ControllerPresenter by assetViewModel

        // works like an effect, as it is called at every recomposition when state of the viewmodel changes
        val detailState by vm.state.collectAsStateWithLifecycle()
        // Keyed on the state value, so the block relaunches for each new value but not for an
        // equal repeated one. EditImageAction and ExitAction match by type, GridAction by
        // equality; every other state does nothing.
        LaunchedEffect(detailState) {
            when (detailState) {
                is EditImageAction -> {
                    appState.navigate(AssetRoutes.detailEditImageRoute)
                }
                GridAction -> {
                    appState.navigateUp()
                }
                is ExitAction -> {
                    // Goes to the asset root route through navigateSingleTop, passing true.
                    appState.navigateSingleTop(AssetRoutes.rootRoute, true)
                }
                else -> {}
            }
        }
    }
}

/**
 * Same structure as the detail destination, but bound to the edit-image route, the data source
 * controller and editor intents.
 */
public fun NavGraphBuilder.assetListDetailEdit(appState: AppState) {
    composable(route = AssetRoutes.detailEditImageRoute.routeName) { backstackEntry ->
        val navController = appState.navController
        val appDi = provideDi()

        // AssetDetail
        val assetViewModel =
            remember(backstackEntry) {
                ViewModelLazy(
                    ControllerPresenter::class,
                    { navController.getBackStackEntry(backstackEntry.keyOf()).viewModelStore },
                    factoryProducer = { DiViewModelFactory(appDi, null) },
                )
            }

        val controller =
            remember {
                try {
                    // A null data source leaves the editor undrawn while the effect below still
                    // runs.
                    assetViewModel.value.getDataSource()
                } catch (e: IllegalStateException) {
                    SentryLogcatAdapter.d("AllAssetGraph", "detail edit image: ${e.message}")
                    null
                }
            }

        if (controller != null) {
            val state by controller.state.collectAsStateWithLifecycle()
            // Each callback maps to one EditorAction intent; confirming the modal always sends
            // ConfirmAction.Leave, and the two parameter callbacks forward their argument
            // unchanged.
            assetDetailEditRoute(
                state = state,
                onEraseBackground = {controller.sendIntent(EraseBackground)},
                onOpenPixelate = {controller.sendIntent(OpenPixelate)},
                onPixelate = {controller.sendIntent(Pixelate)},
                onPixelateParameter = {
                    controller.sendIntent(UpdatePixelateParameter(it))
                },
                onOpenUpscale = {controller.sendIntent(OpenUpscale)},
                onUpscale = {controller.sendIntent(Upscale)},
                onUpscaleParameter = {
                    controller.sendIntent(UpdateUpscaleParameter(it))
                },
                onActionHide = {controller.sendIntent(HideModal)},
                onSave = { controller.sendIntent(Save) },
                onConfirmModal = { controller.sendIntent(ConfirmAction.Leave) },
            )
        }

        val vm: ControllerPresenter by assetViewModel

        // works like an effect, as it is called at every recomposition when state of the viewmodel changes
        val detailState by vm.state.collectAsStateWithLifecycle()
        LaunchedEffect(detailState) {
            // A DetailAction state returns to the previous destination, which for the normal flow
            // from the gallery is the detail screen; ExitAction jumps to the root route like the
            // gallery does.
            when (detailState) {
                is DetailAction -> {
                    appState.navigateUp()
                }
                is ExitAction -> {
                    appState.navigateSingleTop(AssetRoutes.rootRoute, true)
                }
                else -> {}
            }
        }
    }
}
