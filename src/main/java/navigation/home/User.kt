/*
 * Renders the signed-in home screen. A ControllerPresenter view model is held in the view model
 * store of the graph's back stack entry, found through graphRoute(entry). A modal controller taken
 * from that presenter feeds its state to UserAtHomeRoute and receives UI callbacks as intents,
 * while some callbacks navigate through appState directly. The presenter's own state is watched
 * separately, and a Detail value opens the asset detail view.
 */
package navigation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.asset.route.AssetGridRoute
import app.di.viewmodel.ScopedViewModelFactory
import app.di.provideDi
import app.home.CreateAction
import app.home.HomeAction
import app.home.ShowError
import app.home.ShowInfo
import app.home.flow.Detail
import app.home.user.UserAtHomeRoute
import app.navigation.destination.HomeDestinations
import app.di.navigation.graphRoute
import app.navigation3.AppState
import app.presenter2.ControllerPresenter

/**
 * The graph entry named by graphRoute(entry) must be on navController's back stack when presenter
 * is first read, since getBackStackEntry throws IllegalArgumentException otherwise.
 */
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
    // Keyed on entry, so one lazy holder is kept per back stack entry; the store and factory
    // lambdas run only on first access.
    val presenter by
        remember(entry) {
            ViewModelLazy(
                ControllerPresenter::class,
                { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
                { ScopedViewModelFactory(di, null) },
            )
        }

    // This is the first read of presenter, which creates or fetches the view model; the controller
    // is then reused across recompositions.
    val controller = remember { presenter.getModal() }
    val model by controller.state.collectAsStateWithLifecycle()

    UserAtHomeRoute(
        appState,
        model = model,
        onTeamChange = { controller.sendIntent(HomeAction.ModalAction.OpenTeam) },
        onHideModal = { controller.sendIntent(HomeAction.ModalAction.Hide) },
        selectTeam = { controller.sendIntent(HomeAction.SelectTeam(it)) },
        navigateToSearch = navigateToSearch,
        navigateToGeneration = navigateToImageGeneration,
        openAssetDetail = { controller.sendIntent(HomeAction.SelectAsset(it)) },
        navigateToAllAssets = {
            appState.navigate(AssetGridRoute.GridRouteKey())
        },
        onAddNewCollection = { controller.sendIntent(CreateAction) },
        onOpenCollection = { appState.navigate(AssetGridRoute.GridRouteKey(it.id)) },
        onCreateCollection = { controller.sendIntent(HomeAction.CollectionAction.CreateCollection(it)) },
        onAskForCollectionDeletion = { controller.sendIntent(ShowError(it)) },
        onDeleteCollection = { controller.sendIntent(HomeAction.CollectionAction.DeleteCollection(it)) },
        onAskForCollectionUpdate = { controller.sendIntent(ShowInfo(it)) },
        onUpdateCollection = {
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

    // This is the presenter's state, not the controller's, and is used here only to trigger
    // navigation.
    val effect by presenter.state.collectAsStateWithLifecycle()

    // The block restarts only when effect changes to an unequal value, so the same Detail emitted
    // twice in a row navigates once.
    LaunchedEffect(key1 = effect) {
        // The local copy lets the smart cast to Detail work on the delegated property.
        val currentEffect = effect
        // Look for events that trigger navigation to the detail flow.
        if (currentEffect is Detail) {
            appState.navigate(HomeDestinations.assetDetailView)
        }
    }
}
