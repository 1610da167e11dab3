/*
 * Builds the root navigation host, registering each feature graph against one shared
 * ScenarioAppState and routing cross-graph jumps through the private extension functions below. It
 * also follows AppController's state: the authenticated flag is mirrored into appState, and a
 * plan- or rate-limit exception opens the limit-reached screen and sends a reset intent.
 */
package a7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.appstate.AppAction
import app.appstate.AppController
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation.assetlist.addAssetListGraph
import app.navigation.destination.HomeDestinations
import app.navigation.generation.addAnimatedGenerationGraph
import navigation.home.addHomeGraph
import app.navigation.route.ExceptionRouteHolder
import app.navigation.route.LimitReachedRoute
import app.navigation.search.addAnimatedSearchGraph
import app.navigation.tabs.addAuthenticationGraph
import app.navigation.tabs.addTabsGraph
import app.navigation.training.addTrainingGraph
import app.navigation.user.exceptionGraph
import app.search2.SearchFlows
import app.training.navigation.TrainingHomeRoute
import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import app.navigation3.ScenarioAppState
import app.navigation3.rememberScenarioAppState
import kotlinx.coroutines.flow.update
import navigation.auth.AuthRoutes
import org.kodein.di.compose.rememberInstance

@Composable
fun ScenarioApp(navHostController: NavHostController) {
    val appState = rememberScenarioAppState(navController = navHostController)
    // Resolves to "home_root", the first destination shown.
    val startDestination = HomeDestinations.homeRoot().routeName

    NavHost(
        navController = navHostController,
        startDestination = startDestination
    ) {
        // A null model id stays null through ?.value. Image generation then falls back to
        // Routes.jaldeTec, while training passes the null on unchanged.
        addTabsGraph(
            appState = appState,
            navigateToAuthentication = { appState.navigateToAuthentication() },
            onNavigateToImageGeneration = { modelId ->
                appState.navigateToImageGeneration(
                    modelId?.value
                )
            },
            onNavigateToTraining = { modelId ->
                appState.navigateToTraining(
                    modelId?.value
                )
            }
        )
        addHomeGraph(
            appState = appState,
            navigateToAuthentication = { appState.navigateToAuthentication() },
            // The home's generate button opens the generator choice, with no model chosen.
            navigateToImageGeneration = { appState.navigateToImageGeneration(null) },
            navigateToSearch = { appState.navigateToSearch() }
        )
        addAssetListGraph(
            appState = appState,
            navigateToImageGeneration = { modelId ->
                appState.navigateToImageGeneration(
                    modelId?.value
                )
            },
        )

        addAnimatedSearchGraph(
            appState = appState
        )
        addAuthenticationGraph(
            appState = appState
        )
        addAnimatedGenerationGraph(
            appState = appState,
        )
        addAnimatedGenerationGraph(
            appState = appState,
        )
        addTrainingGraph(
            appState = appState,
        )
        exceptionGraph(appState = appState)
    }

    val appController: AppController by rememberInstance()
    // Collected only while the lifecycle is at least STARTED, so the effects below react to auth
    // and exception changes only while the screen is visible.
    val authState by appController.state.collectAsStateWithLifecycle()


    // This reruns only when the authenticated flag changes, and isAuthenticated mirrors the
    // latest value.
    LaunchedEffect(authState.isUserAuthenticated) {
        appState.isAuthenticated.update { authState.isUserAuthenticated }
    }


    // Keyed on the exception itself, so each newly reported exception relaunches this effect. Null
    // and any other exception type reach the else branch and do nothing.
    LaunchedEffect(authState.businessException) {
        when (val ex = authState.businessException) {
            is PlanLimitReachedException -> {
                appState.navigate(
                    LimitReachedRoute.LimitReachedKey(
                        limitKind = LimitReachedRoute.LimitKind.PlanLimit,
                        actionName = ex.info.details?.actionName,
                        currentLimit = ex.info.details?.actionLimit?.toString()
                    )
                ) {
                    // The reset intent is sent from the navigate options block, next to popUpTo,
                    // not before navigating.
                    appController.sendIntent(AppAction.ResetBusinessException)
                    // Inclusive popUpTo removes the exception route entry and everything above it
                    // from the back stack, so the limit screen replaces it.
                    popUpTo(ExceptionRouteHolder.exceptionRoute.routeName) {
                        this.inclusive = true
                    }
                }
            }

            is RateLimitReachedException -> {
                appState.navigate(
                    LimitReachedRoute.LimitReachedKey(
                        limitKind = LimitReachedRoute.LimitKind.RateLimit,
                        currentLimit = ex.message
                    )
                ) {
                    appController.sendIntent(AppAction.ResetBusinessException)
                    popUpTo(ExceptionRouteHolder.exceptionRoute.routeName) {
                        this.inclusive = true
                    }
                }
            }

            else -> Unit
        }
    }
}


/**
 * A model id such as "m1" opens the generation hub keyed to it; null opens Routes.jaldeTec.
 */
private fun ScenarioAppState.navigateToImageGeneration(modelId: String?) {
    if (modelId != null) {
        navigate(GenerationHubRoute.GenerationHubKey(modelId = modelId))
    } else {
        navigate(Routes.jaldeTec)
    }
}

/**
 * Unlike image generation, a null id still goes to the training home, just with no model.
 */
private fun ScenarioAppState.navigateToTraining(modelId: String?) {
    navigate(TrainingHomeRoute.TrainingHomeKey(modelId = modelId))
}

private fun ScenarioAppState.navigateToSearch() {
    navigate(SearchFlows.searchFlow)
}


private fun ScenarioAppState.navigateToAuthentication() {
    // Popping the authentication root inclusively before pushing it again keeps a single copy on
    // the back stack, however often this runs.
    navigate(AuthRoutes.authenticationRoot) {
        popUpTo(
            route = AuthRoutes.authenticationRoot.routeName
        ) {
            inclusive = true
        }
    }
}
