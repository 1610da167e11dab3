/*
 * Registers the exception navigation graph, whose start screen is the limit-reached destination.
 * That screen slides in and out, reads the limit type, details and message from its back stack
 * entry, and shows them. On dismissal it resets the business exception through the app controller,
 * then navigates up.
 */
package app.navigation.user

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.appstate.AppAction
import app.appstate.AppController
import app.navigation.route.ExceptionRouteHolder
import app.navigation.route.LimitReachedRoute
import app.navigation.util.addNavigationGraph
import app.navigation.util.decode
import app.navigation3.ScenarioAppState
import app.quota.limit.limitReachedRoute
import org.kodein.di.compose.rememberInstance

fun NavGraphBuilder.exceptionGraph(appState: ScenarioAppState) {
    // Runs inside ExceptionRouteHolder so that its route members resolve without qualification.
    ExceptionRouteHolder.run {

        addNavigationGraph(
            startDestination = limitReachedRoute.routeName,
            graphName = exceptionRoute.routeName,
        ) {
            composable(
                route = limitReachedRoute.routeName,
                arguments = limitReachedRoute.items,
                enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
                exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) },
            ) {
                val appController: AppController by rememberInstance()

                LaunchedEffect(Unit) {

                    val arguments = it.arguments
                    val actionName = arguments?.getString("actionName")?.decode()

                    "actionName: $actionName"
                }

                // Built from the current back stack entry and destructured into the three values
                // the screen shows.
                val (limitType, limitDetails, message) = LimitReachedRoute.LimitReachedKey(it)

                limitReachedRoute(
                    limitType,
                    limitDetails,
                    message
                ) {
                    // Runs first so the business exception is cleared in app state before the
                    // screen is popped.
                    appController.sendIntent(AppAction.ResetBusinessException)
                    appState.navigateUp()
                }
            }

        }
    }

}
