/*
 * Builds a home screen for a guest with no data loaded: a tab scaffold with a top bar, a large
 * circular add button, recent assets, asset actions and collections. Each section gets empty lists
 * and an idle load state. Every callback it passes, including retries, the add button and the "see
 * all" links, calls navigateToAuthentication, so any interaction sends the guest to sign in.
 */
package app.guest

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ButtonShape
import app.button.IconButtons
import app.button.IconButtonsSizes
import app.home.content.AssetActions
import app.home.content.AssetCollection
import app.home.content.RecentAssets
import app.loadstate.LoadState
import app.navigation3.AppState
import app.tabs.TabsScaffold
import ui.home.appbar.HomeTopAppBar

@Composable
fun GuestAtHomeRoute(appState: AppState, navigateToAuthentication: () -> Unit) {
    // The scaffold receives appState, and innerPadding keeps the column clear of the top bar and
    // tab chrome.
    TabsScaffold(
        appState = appState,
        topBar = { HomeTopAppBar(navigateToAuthentication = navigateToAuthentication) },
        floatingActionButton = {
            IconButtons.primary(
                painterResource(R.drawable.ic_add),
                shape = ButtonShape.CIRCLE,
                size = IconButtonsSizes.large(),
                onClick = navigateToAuthentication,
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
        ) {
            // The lambda calls navigateToAuthentication with no argument and ignores any asset it
            // might be handed, because a guest has nothing to open.
            RecentAssets(
                recentAssets = emptyList(),
                state = LoadState.Idle,
                retryGetAssets = navigateToAuthentication,
                openAssetDetail = { navigateToAuthentication() },
                navigateToAllAssets = navigateToAuthentication,
            )

            AssetActions(navigateToAuthentication)

            // Both adding a collection and retrying lead to authentication instead of performing
            // the action.
            AssetCollection(
                collections = emptyList(),
                state = LoadState.Idle,
                onAddNewCollection = navigateToAuthentication,
                onRetry = navigateToAuthentication,
            )
        }
    }
}
