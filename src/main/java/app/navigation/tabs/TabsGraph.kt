/*
 * Registers a nested navigation graph under the tabs route that holds two screens: a generators
 * tab and a user profile tab. addTabsGraph takes navigation callbacks from its caller and passes
 * them to the private builders, which wrap them in lambdas for the screen composables. Each screen
 * gets its view model from the DI container through a ViewModelLazy bound to the current
 * ViewModelStoreOwner. It collects that model's state with lifecycle awareness and turns user
 * actions into intents sent to the model.
 */
package app.navigation.tabs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import controller.HomeViewModel
import app.dataset.viewmodel.DatasetViewModel
import app.di.viewmodel.DiViewModelFactory
import app.di.provideDi
import app.model.ModelId
import app.navigation.destination.TabDestinations
import app.navigation3.AppState
import app.ui.profile.UserProfile
import app.view.composables.GeneratorsRoute
import app.view.composables.GuestGenerators
import app.viewstate.ModelGridAction
import user.profile.ContactAction
import user.profile.DiscordAction
import user.profile.HelpAction
import user.profile.UserProfileAction
import org.kodein.di.direct

/**
 * Both tabs share navigateToAuthentication, but only the generators tab receives the image
 * generation and training callbacks. Training accepts a nullable ModelId, while image generation
 * always needs one.
 */
fun NavGraphBuilder.addTabsGraph(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
    onNavigateToImageGeneration: (modelId: ModelId) -> Unit,
    onNavigateToTraining: (modelId: ModelId?) -> Unit,
) {
    navigation(
        startDestination = TabDestinations.homeTab.route,
        route = TabDestinations.tabs.route,
    ) {
        generators(
            appState = appState,
            navigateToAuthentication = {
                navigateToAuthentication()
            },
            navigateToImageGeneration = { modelId ->
                onNavigateToImageGeneration(modelId)
            },
            navigateToTraining = { modelId ->
                onNavigateToTraining(modelId)
            },
        )

        userProfile(
            appState = appState,
            navigateToAuthentication = {
                navigateToAuthentication()
            },
        )
    }
}

private fun NavGraphBuilder.generators(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
    navigateToImageGeneration: (modelId: ModelId) -> Unit,
    navigateToTraining: (modelId: ModelId?) -> Unit,
) {

    composable(
        route = TabDestinations.generatorTab.route
    ) {
        // The signed-in route is shown only while appState.isAuthenticated is true; otherwise
        // the guest view is shown and no HomeViewModel is created.
        val isAuthenticated by appState.isAuthenticated.collectAsStateWithLifecycle()

        if (isAuthenticated) {
            // View model is resolved through the DI container and kept in the current ViewModelStoreOwner
            val diContainer = provideDi()
            // Throws IllegalStateException when no owner is provided, because the view model store
            // cannot come from anywhere else.
            val viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("ViewModelStoreOwner is missing for LocalViewModelStoreOwner.")
            // remember keeps one ViewModelLazy across recompositions. The lazy first asks the
            // owner's store for an existing HomeViewModel and calls the DI-backed factory only
            // when none is stored, so recomposition does not create a new instance.
            val viewModel: HomeViewModel by remember {
                ViewModelLazy(
                    HomeViewModel::class,
                    { viewModelStoreOwner.viewModelStore },
                    { DiViewModelFactory(diContainer.direct, null) },
                )
            }
            // GeneratorsRoute recomposes whenever the model emits a new state, and collection runs
            // only while the lifecycle is at least STARTED.
            val uiState by viewModel.state.collectAsStateWithLifecycle()

            // The three grid callbacks differ only in the intent they send: SilentlyRefresh,
            // Refresh or LoadMore. What each one does is decided inside HomeViewModel.
            GeneratorsRoute(
                appState = appState,
                uiState = uiState,
                navigateToTraining = { modelId ->
                    navigateToTraining(modelId)
                },
                navigateToImageGeneration = navigateToImageGeneration,
                silentlyRefresh = {
                    viewModel.sendIntent(
                        ModelGridAction.SilentlyRefresh,
                    )
                },
                refresh = {
                    viewModel.sendIntent(
                        ModelGridAction.Refresh,
                    )
                },
                loadMore = {
                    viewModel.sendIntent(
                        ModelGridAction.LoadMore,
                    )
                },
            )
        } else {
            // The guest view receives only the authentication callback, so an unauthenticated user
            // can reach sign-in from here but not the training or image generation flows.
            GuestGenerators(
                appState = appState,
                navigateToAuthentication = navigateToAuthentication,
            )
        }
    }
}

/**
 * Unlike the generators tab, the profile tab does not check appState.isAuthenticated, so
 * DatasetViewModel is resolved whenever this entry is composed.
 */
private fun NavGraphBuilder.userProfile(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
) {
    composable(
        route = TabDestinations.userProfileTab.route
    ) {

        // View model is resolved through the DI container and kept in the current ViewModelStoreOwner
        val diContainer = provideDi()
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("ViewModelStoreOwner is missing for LocalViewModelStoreOwner.")
        // Uses the same remembered ViewModelLazy pattern as the generators tab, here for
        // DatasetViewModel. Both factories get the DI container's direct view and null as their
        // second argument.
        val viewModel: DatasetViewModel by remember {
            ViewModelLazy(
                DatasetViewModel::class,
                { viewModelStoreOwner.viewModelStore },
                { DiViewModelFactory(diContainer.direct, null) },
            )
        }
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // Only navigation to authentication goes back to the caller. Every other click becomes an
        // intent on DatasetViewModel, including logout and account deletion, so their effects
        // depend entirely on how that model handles them.
        UserProfile(
            appState = appState,
            uiState = uiState,
            navigateToAuthentication = {
                navigateToAuthentication()
            },
            clickDiscord = {
                viewModel.sendIntent(DiscordAction)
            },
            clickContact = {
                viewModel.sendIntent(ContactAction)
            },
            clickHelp = {
                viewModel.sendIntent(HelpAction)
            },
            clickLogout = {
                viewModel.sendIntent(UserProfileAction.LogoutAction)
            },
            clickDeleteAccount = {
                viewModel.sendIntent(UserProfileAction.DeleteAccountAction)
            },
            clickCloseAction = {
                viewModel.sendIntent(UserProfileAction.CloseAction)
            },
        )
    }
}
