package navigation.home

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.guest.GuestAtHomeRoute
import app.navigation.destination.HomeDestinations
import app.navigation.homeedit.homeAssetGallery
import app.navigation.homeedit.addHomeEditAsset
import app.navigation.util.animatedNavigation
import app.navigation3.AppState

/**
 * Build the home view graph.
 */
public fun NavGraphBuilder.addHomeGraph(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
    navigateToImageGeneration: () -> Unit,
    navigateToSearch: () -> Unit,
) {
    // Nested graph registered under homeRoot. Entering it opens homeView first, so that route must
    // be one of the destinations added below.
    this.animatedNavigation(
        startDestination = HomeDestinations.homeView.routeName,
        route = HomeDestinations.homeRoot.routeName,
    ) {
        addHomePage(appState, navigateToAuthentication, navigateToImageGeneration, navigateToSearch)
        homeAssetGallery(appState)
        addHomeEditAsset(appState)
    }
}

/**
 * Build the home page view node of the graph.
 */
public fun NavGraphBuilder.addHomePage(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
    navigateToImageGeneration: () -> Unit,
    navigateToSearch: () -> Unit,
) {
    composable(route = HomeDestinations.homeView.routeName) { navBackStackEntry ->
        val isAuthenticated by appState.isAuthenticated.collectAsStateWithLifecycle()
        // Re-evaluated on every emission of isAuthenticated while the lifecycle is at least
        // STARTED, swapping between the two screens within the same back stack entry.
        when (isAuthenticated) {
            true -> UserAtHome(appState, navBackStackEntry, navigateToImageGeneration, navigateToSearch)
            false -> GuestAtHomeRoute(appState, navigateToAuthentication)
        }
    }
}
