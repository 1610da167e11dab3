package navigation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.asset.route.AssetGridRoute
import app.di.factory.ScopedViewModelFactory
import app.di.provideDi
import app.home.CreateAction
import app.home.HomeAction
import app.home.SelectCollection
import app.home.CollectionMenu
import app.home.flow.AssetDetailState
import app.home.user.UserAtHomeRoute
import app.navigation.destination.HomeDestinations
import app.navigation.scope.graphRoute
import app.navigation3.AppState
import app.presenter2.ControllerPresenter

@Composable
public fun UserAtHome(
    appState: AppState,
    entry: NavBackStackEntry,
    navigateToImageGeneration: () -> Unit,
    navigateToSearch: () -> Unit,
) {
    val navController = appState.navController
    // Crate presenter scoped to the navigation graph.
    val di = provideDi()
    // Fetched lazily from the parent graph's back stack entry, so every destination in that graph
    // shares one ControllerPresenter and it outlives this entry. getBackStackEntry throws if that
    // graph is not on the back stack.
    val presenter by
        remember(entry) {
            ViewModelLazy(
                ControllerPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(di, null) },
            )
        }

    // Captured once for this composition, so the intent callbacks below keep sending to the same
    // controller across recompositions.
    val controller = remember { presenter.modal }
    val model by controller.state.collectAsStateWithLifecycle()

    UserAtHomeRoute(
        appState,
        model = model,
        showTeams = { controller.sendIntent(HomeAction.ModalAction.OpenTeam) },
        hideModal = { controller.sendIntent(HomeAction.ModalAction.Hide) },
        selectTeam = { controller.sendIntent(HomeAction.SelectTeam(it)) },
        navigateToSearch = navigateToSearch,
        navigateToImageGeneration = navigateToImageGeneration,
        selectAsset = { controller.sendIntent(HomeAction.SelectAsset(it)) },
        navigateToImages = {
            appState.navigate(AssetGridRoute.GridRouteKey())
        },
        selectCreate = { controller.sendIntent(CreateAction) },
        showAllAssets = { appState.navigate(AssetGridRoute.GridRouteKey(it.id)) },
        createCollection = { controller.sendIntent(HomeAction.CollectionAction.CreateCollection(it)) },
        selectCollection = { controller.sendIntent(SelectCollection(it)) },
        deleteCollection = { controller.sendIntent(HomeAction.CollectionAction.DeleteCollection(it)) },
        editCollection = { controller.sendIntent(CollectionMenu(it)) },
        updateCollection = {
            collection,
                name,
            ->
            controller.sendIntent(
                HomeAction.CollectionAction.UpdateCollection(
                    collection,
                    name,
                ),
            )
        },
        refreshHome = { controller.sendIntent(HomeAction.RefreshHome) },
    )

    val effect by presenter.presenter.collectAsStateWithLifecycle()

    // Restarts only when the effect value changes. An equal effect emitted again does not navigate
    // a second time.
    LaunchedEffect(key1 = effect) {
        // The local copy lets the smart cast to AssetDetailState work on the delegated property.
        val currentEffect = effect
        // Look for events that trigger navigation to the detail flow.
        if (currentEffect is AssetDetailState) {
            appState.navigate(HomeDestinations.assetDetailView)
        }
    }
}
