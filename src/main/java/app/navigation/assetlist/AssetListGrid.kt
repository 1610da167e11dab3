/*
 * Registers the asset grid screen as a navigation destination and wires it to a
 * ControllerPresenter. The slide direction of each transition depends on whether the detail view
 * is the screen being left or entered. The presenter comes from the view model store of the owning
 * back stack entry, created with the route's collection id when there is one. UI callbacks become
 * intents sent to the presenter's store, whose state feeds AssetGridRoute. The presenter's own
 * state is watched separately and turned into the exit or gallery navigation callbacks.
 */
package app.navigation.assetlist

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.spring
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.asset.browser.AssetListIntent
import app.asset.browser.BrowserState
import app.asset.browser.DeleteImages
import app.asset.browser.ToggleAssetSelection
import app.asset.browser.SaveImages
import app.asset.browser.UpdateCollection
import app.asset.list.AssetGridRoute
import app.asset.route.AssetGridRoute.GridRouteKey
import app.asset.route.AssetRoutes
import app.di.localDi
import app.di.navigation.ownerRoute
import app.di.type.typeToken
import app.di.viewmodel.ArgumentViewModelFactory
import app.di.viewmodel.ViewModelFactory
import app.model.ModelId
import app.navigation3.AppState
import app.presenter.ControllerPresenter
import asset.list.flow.CloseAction
import org.kodein.di.direct
import asset.list.flow.DetailAction
import asset.list.flow.ExitAction
import collection3.CollectionId

/**
 * Adds the grid destination to the graph; navigateToImageGeneration is only ever called here with
 * null, and exit and navigateToGallery run only in response to presenter state.
 */
fun NavGraphBuilder.assetListGrid(
    appState: AppState,
    navigateToGallery: () -> Unit,
    navigateToImageGeneration: (ModelId?) -> Unit,
    exit: () -> Unit
) {
    composable(
        route = AssetRoutes.gridRoute.route,
        arguments = AssetRoutes.gridRoute.arguments,
        enterTransition = {
            with(AssetRoutes.detailViewRoute) {
                // Coming back from the detail view slides the grid in toward Start, while arriving
                // from any other route slides it in toward End.
                if (initialState.destination.route == this.route) {
                    slideIntoContainer(SlideDirection.Start, animationSpec = spring())
                } else {
                    slideIntoContainer(SlideDirection.End, animationSpec = spring())
                }
            }
        },
        exitTransition = {
            with(AssetRoutes.detailViewRoute) {
                // Mirrors the enter rule: leaving for the detail view slides out toward End and
                // leaving for any other route slides toward Start, so the two screens move as a
                // pair.
                if (targetState.destination.route == this.route) {
                    slideOutOfContainer(SlideDirection.End, animationSpec = spring())
                } else {
                    slideOutOfContainer(SlideDirection.Start, animationSpec = spring())
                }
            }
        },
        content = { navBackStackEntry ->
            val routeKey = remember(navBackStackEntry) {
                // Keyed on the back stack entry, so the route arguments are parsed again only for
                // a new entry and not on every recomposition.
                GridRouteKey(navBackStackEntry)
            }
            // The presenter lives in the view model store of the owning back stack entry
            val presenter: ControllerPresenter = if (routeKey.collectionId != null) {
                val navController = appState.navController
                // Reading the id into a local gives the remembered block below the same value that
                // the null check above tested.
                val collectionId = routeKey.collectionId
                val di = localDi()
                remember(navBackStackEntry) {
                    // ViewModelProvider.get returns the presenter already in that store if one
                    // exists, so the factory and its collection id take effect only when the
                    // presenter is first created. The presenter then lasts as long as the owner
                    // entry does.
                    ViewModelProvider(
                        navController.getBackStackEntry(ownerRoute(navBackStackEntry)).viewModelStore,
                        ArgumentViewModelFactory(di.direct, typeToken(CollectionId::class), collectionId, null)
                    ).get(ControllerPresenter::class.java)
                }
            } else {
                val navController = appState.navController
                val di = localDi()
                remember(navBackStackEntry) {
                    // Without a collection id, the presenter is built by the plain factory and
                    // given no constructor argument.
                    ViewModelProvider(
                        navController.getBackStackEntry(ownerRoute(navBackStackEntry)).viewModelStore,
                        ViewModelFactory(di.direct, null)
                    ).get(ControllerPresenter::class.java)
                }
            }
            val controller = remember { presenter.getStore() }
            val state by controller.state.collectAsStateWithLifecycle()
            AssetGridRoute(
                model = state,
                navigateToImageGeneration = { navigateToImageGeneration(null) },
                changeSelectionMode = { controller.sendIntent(AssetListIntent.SwitchSelectionMode) },
                openGridLayout = { controller.sendIntent(AssetListIntent.CollectionIntent.SwitchGridLayout) },
                onSelectGridLayout = { controller.sendIntent(AssetListIntent.UpdateGridLayout(it)) },
                openThumbnailSize = { controller.sendIntent(AssetListIntent.CollectionIntent.SwitchThumbnailSize) },
                changeThumbnailSize = { controller.sendIntent(AssetListIntent.UpdateThumbnailSize(it)) },
                askForDeletion = { controller.sendIntent(AssetListIntent.CollectionIntent.AskForDeletion) },
                deleteSelectedImages = { controller.sendIntent(DeleteImages) },
                saveSelectionToGallery = { controller.sendIntent(SaveImages) },
                openCollections = { controller.sendIntent(AssetListIntent.CollectionIntent.UpdateCollections) },
                onAskForCollectionDeletion = { controller.sendIntent(AssetListIntent.CollectionIntent.AskForCollectionDeletion) },
                deleteCollection = { controller.sendIntent(AssetListIntent.DeleteCollection) },
                updateCollection = { collection, assetIds ->
                    controller.sendIntent(
                        UpdateCollection(
                            collection = collection,
                            assets = assetIds
                        )
                    )
                },
                onSelectAsset = { controller.sendIntent(ToggleAssetSelection(it)) },
                onClickAsset = { controller.sendIntent(AssetListIntent.SelectionIntent.SelectAsset(it)) },
                onRefresh = { controller.sendIntent(AssetListIntent.PagingIntent.Refresh) },
                onLoadMore = { controller.sendIntent(AssetListIntent.PagingIntent.LoadMore) },
                hideModal = { controller.sendIntent(AssetListIntent.CollectionIntent.Hide) },
                onNavigateUp = { presenter.sendIntent(CloseAction) }
            )
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once each time the destination enters composition and
                // reads state only at that moment. A Loaded state asks for a refresh, and any
                // other state, such as one still loading, is left alone.
                when (state) {
                    is BrowserState.Loaded -> controller.sendIntent(
                        AssetListIntent.PagingIntent.Refresh
                    )

                    else -> {}
                }
            }
            val modalState by presenter.state.collectAsStateWithLifecycle()
            LaunchedEffect(modalState) {
                // Keyed on modalState, so it starts again only when the presenter emits a value
                // not equal to the previous one. A repeated equal value does not trigger
                // navigation a second time.
                when (modalState) {
                    // ExitAction is matched by equality, while DetailAction is matched by type, so
                    // any DetailAction instance opens the gallery.
                    ExitAction -> exit()
                    is DetailAction -> navigateToGallery()
                    else -> {}
                }
            }
        }
    )


}
