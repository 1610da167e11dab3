/*
 * Wraps a NavHostController with route-based navigation helpers and holds an authentication flag
 * that gates one of them. Each helper reads a Destination's routeName and hands it to the
 * controller. Option lambdas come from private builder values declared at the end of the class.
 * The class also acts as a CoroutineScope by forwarding to a MainScope it creates itself.
 */
package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navOptions
import app.navigation.destination.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.auth.AuthRoutes
import kotlin.coroutines.CoroutineContext

class ScenarioAppState internal constructor(
    val navController: NavHostController,
) : CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    private val enabled: Boolean = true

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun isEnabled(): Boolean = enabled

    /**
     * Starts false, so navigateIfAuthenticated sends callers to the authentication root until
     * something sets this to true.
     */
    val isAuthenticated: MutableStateFlow<Boolean> = MutableStateFlow(false)

    @Composable
    fun currentDestinationComposable(): NavDestination? {
        // Reading the back stack as Compose state makes the caller recompose whenever the top
        // entry changes; it is null before any entry exists.
        val destination by navController.currentBackStackEntryAsState()
        return destination?.destination
    }

    /**
     * This is a plain snapshot read, so unlike currentDestinationComposable, reading it in a
     * composable does not recompose on later navigation.
     */
    val currentDestination: NavDestination?
        get() = navController.currentBackStackEntry?.destination

    fun navigate(
        destination: Destination,
        optionsBuilder: NavOptionsBuilder.() -> Unit = DefaultNavOptions,
    ) {
        // navOptions runs the builder lambda to produce NavOptions; with DefaultNavOptions the
        // controller's defaults apply.
        navController.navigate(destination.routeName, navOptions(optionsBuilder))
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    // Pops the current entry, as the system back does.
    fun navigateBack() {
        navController.popBackStack()
    }

    // Pops the back stack down to the destination's route; inclusive also pops that entry.
    fun popBackStack(destination: Destination, inclusive: Boolean = true) {
        navController.popBackStack(destination.routeName, inclusive)
    }

    fun navigateToStart(destination: Destination) {
        navController.navigate(destination.routeName) {
            // Pops everything above the graph's start destination, keeping the start entry and
            // saving the popped entries' state. launchSingleTop avoids stacking a second copy on
            // top, and restoreState brings back state saved earlier for this route.
            popUpTo(navController.graph.findStartDestination().id, popUpToGraphSaveState)
            launchSingleTop = true
            restoreState = true
        }
    }

    // Navigates only while signed in; otherwise falls back to the authentication root.
    fun navigateIfAuthenticated(
        destination: Destination,
        optionsBuilder: NavOptionsBuilder.() -> Unit = EmptyNavOptions,
    ) {
        if (isAuthenticated.value) {
            navigate(destination, optionsBuilder)
        } else {
            // The requested destination and options are ignored here; popUpToHomeOptions clears
            // any existing authentication root entry and everything above it before pushing a
            // fresh one.
            navigate(AuthRoutes.authenticationRoot, popUpToHomeOptions)
        }
    }

    // Pops the back stack up to the given destination's route.
    fun navigateSingleTop(
        route: Destination,
        clearBackStack: Boolean = true,
    ) {
        // clearBackStack is passed as popBackStack's inclusive flag, so by default the destination
        // itself is popped too.
        navController.popBackStack(route.routeName, clearBackStack)
    }

    private val popUpToGraphSaveState: PopUpToBuilder.() -> Unit = {
        saveState = true
    }

    private val popUpToHomeInclusive: PopUpToBuilder.() -> Unit = {
        inclusive = true
    }

    private val popUpToHomeOptions: NavOptionsBuilder.() -> Unit = {
        popUpTo(AuthRoutes.authenticationRoot.routeName, popUpToHomeInclusive)
    }

    /**
     * Both no-op objects fit the receiver function type because NavOptionsBuilder.() -> Unit and
     * (NavOptionsBuilder) -> Unit are interchangeable in Kotlin.
     */
    private object DefaultNavOptions : (NavOptionsBuilder) -> Unit {
        override fun invoke(builder: NavOptionsBuilder) {
        }
    }

    private object EmptyNavOptions : (NavOptionsBuilder) -> Unit {
        override fun invoke(builder: NavOptionsBuilder) {
        }
    }
}
