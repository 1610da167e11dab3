/*
 * Declares the four composable destinations of the training graph and the navigation calls their
 * screens trigger. addDestinations pairs each route from TrainingRoutes with one inner destination
 * class. Each destination's Content builds an AssetsViewModel from the ViewModelStore of the back
 * stack entry named by parentRoute(), then passes it with navigation lambdas to a screen
 * composable. Every destination asks ViewModelProvider for the same class this way, so
 * destinations whose parent resolves to the same entry share one AssetsViewModel instance. All
 * navigation goes through ScenarioAppState: the go and exit methods take an appState argument, and
 * the destinations pass in the one given to the constructor.
 */
package app.navigation.training

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.assets.viewmodel.AssetsViewModel
import app.di.localDi
import app.di.navigation.parentRoute
import app.di.viewmodel.DiViewModelFactory
import app.dataset.ui.TrainingRoute
import app.navigation3.ScenarioAppState
import app.training.navigation.TrainingHomeRoute
import app.training.navigation.TrainingRoutes
import app.training.result.TrainingResult
import app.melmevio.MelmeVioSelection
import app.melmevio.FenriLixSelection

/**
 * The inner destinations read this app state for the NavController and pass it to every navigation
 * callback.
 */
class TrainingGraphBuilder(
    private val appState: ScenarioAppState
) {
    fun goToSubCategorySelection(appState: ScenarioAppState) {
        navigateToSubCategorySelection(appState)
    }

    fun goToTrainingResult(appState: ScenarioAppState) {
        navigateToTrainingResult(appState)
    }

    fun goToCategorySelection(appState: ScenarioAppState) {
        navigateToCategorySelection(appState)
    }

    /**
     * Only the training-home route declares arguments, which TrainingHomeDestination reads from
     * its back stack entry. Each route shows the destination class called in its lambda, so the
     * FenriLix-selection route, for example, shows TrainingResultDestination.
     */
    fun addDestinations(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(
            route = TrainingRoutes.getTrainingHome().routeName,
            arguments = TrainingRoutes.getTrainingHome().arguments
        ) {
            TrainingHomeDestination().Content(this, it)
        }
        navGraphBuilder.composable(route = TrainingRoutes.getMelmeVioSelection().routeName) {
            CategorySelectionDestination().Content(this, it)
        }
        navGraphBuilder.composable(route = TrainingRoutes.getFenriLixSelection().routeName) {
            TrainingResultDestination().Content(this, it)
        }
        navGraphBuilder.composable(route = TrainingRoutes.getTrainingResult().routeName) {
            TrainingExitDestination().Content(this, it)
        }
    }

    fun exit(appState: ScenarioAppState){
        navigateToExit(appState)
    }

    /**
     * Exit navigates single-top to the training-flow route itself; ScenarioAppState decides what
     * that does to the back stack.
     */
    private fun navigateToExit(appState: ScenarioAppState) {
        appState.navigateSingleTop(
            route = TrainingRoutes.getTrainingFlow(),
        )
    }

    private fun navigateToCategorySelection(appState: ScenarioAppState) {
        appState.navigate(TrainingRoutes.getMelmeVioSelection())
    }

    private fun navigateToSubCategorySelection(appState: ScenarioAppState) {
        appState.navigate(TrainingRoutes.getFenriLixSelection())
    }

    private fun navigateToTrainingResult(appState: ScenarioAppState) {
        appState.navigate(TrainingRoutes.getTrainingResult())
    }

    inner class TrainingHomeDestination {
        @Composable
        fun Content(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
            // The home key is built once from the entry's arguments and kept across
            // recompositions; when modelId is null, TrainingRoute receives null.
            var state by remember {
                mutableStateOf(TrainingHomeRoute.TrainingHomeKey(navBackStackEntry))
            }
            val modelId = state.modelId
            val navController = appState.navController
            val di = localDi()
            // Keyed on the entry, so a new entry repeats the lookup. getBackStackEntry throws
            // IllegalArgumentException if the parent route is not on the back stack, so this
            // destination must be reached inside its parent graph. ViewModelProvider returns the
            // AssetsViewModel already held in that store, or has the factory create one with the
            // local DI container.
            val viewModel: AssetsViewModel = remember(navBackStackEntry) {
                val viewModelStoreOwner =
                    navController.getBackStackEntry(navBackStackEntry.parentRoute()).viewModelStore
                ViewModelProvider(
                    viewModelStoreOwner,
                    DiViewModelFactory(di, null)
                )[AssetsViewModel::class.java]
            }
            // From the home screen the user can go forward to category selection or the
            // training-result route, or leave the flow through exit.
            app.dataset.ui.TrainingRoute(
                modelId = modelId?.value,
                flowController = viewModel,
                goToCategorySelection = { goToCategorySelection(appState) },
                goToTrainingResult = { goToTrainingResult(appState) },
                onExit = { exit(appState) },
            )
        }
    }

    inner class CategorySelectionDestination {
        @Composable
        fun Content(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
            val navController = appState.navController
            val di = localDi()
            val viewModel: AssetsViewModel = remember(navBackStackEntry) {
                val viewModelStoreOwner =
                    navController.getBackStackEntry(navBackStackEntry.parentRoute()).viewModelStore
                ViewModelProvider(
                    viewModelStoreOwner,
                    DiViewModelFactory(di, null)
                )[AssetsViewModel::class.java]
            }
            // Uses the same parent-scoped lookup as the home destination; back goes through
            // navigateBack and forward goes to the FenriLix-selection route.
            MelmeVioSelection(
                flowController = viewModel,
                goToSubCategorySelection = { goToSubCategorySelection(appState) },
                onBack = appState::navigateBack,
            )
        }
    }

    inner class TrainingResultDestination {
        @Composable
        fun Content(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
            val navController = appState.navController
            val di = localDi()
            val viewModel: AssetsViewModel = remember(navBackStackEntry) {
                val viewModelStoreOwner =
                    navController.getBackStackEntry(navBackStackEntry.parentRoute()).viewModelStore
                ViewModelProvider(
                    viewModelStoreOwner,
                    DiViewModelFactory(di, null)
                )[AssetsViewModel::class.java]
            }
            // Shown for the FenriLix-selection route. Its navigateToTrainingResult callback
            // navigates single-top to TrainingHomeRoute without clearing the back stack, and
            // navigateToExit calls navigateBack.
            FenriLixSelection(
                viewModel = viewModel,
                navigateToTrainingResult = { appState.navigateSingleTop(route = TrainingHomeRoute, clearBackStack = false) },
                navigateToExit = appState::navigateBack,
            )
        }
    }

    inner class TrainingExitDestination {
        @Composable
        fun Content(scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
            val navController = appState.navController
            val di = localDi()
            val viewModel: AssetsViewModel = remember(navBackStackEntry) {
                val viewModelStoreOwner =
                    navController.getBackStackEntry(navBackStackEntry.parentRoute()).viewModelStore
                ViewModelProvider(
                    viewModelStoreOwner,
                    DiViewModelFactory(di, null)
                )[AssetsViewModel::class.java]
            }
            // Shown for the training-result route; onExit runs exit, which targets the
            // training-flow route.
            TrainingResult(
                flowController = viewModel,
                onExit = { exit(appState) },
            )
        }
    }
}
