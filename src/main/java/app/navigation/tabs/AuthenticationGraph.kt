/*
 * Builds a nested navigation graph holding an email sign-in screen and a code sign-in screen. Both
 * screens share one AuthenticationViewModel, which lives in the view model store of the graph's
 * parent back-stack entry. Each screen draws from its controller's model flow and sends user
 * actions as intents. Each also watches the shared state flow and either leaves the graph or moves
 * to the other screen. Transitions between the two screens slide vertically, and transitions to or
 * from any other destination slide horizontally.
 */
package app.navigation.tabs

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.authentication.AuthenticationViewModel
import app.di.currentDiScope
import app.di.navigation.parentRoute
import app.di.viewmodel.DiViewModelFactory
import app.login.CodeAuthenticationRoute
import app.login.EmailAuthenticationRoute
import navigation.auth.AuthRoutes
import navigation.auth.CodeAuthRoute
import app.navigation.util.animatedNavigation
import app.navigation3.ScenarioAppState
import authentication.AuthenticationState
import authentication.CodeAuthenticationRequired
import authentication.EmailAuthenticationRequired
import authentication.code.CodeAuthenticationIntent
import user.authentication.email.EmailAuthenticationIntent
import user.authentication.email.Exit

/**
 * Navigation graph for the authentication flow.
 *
 * The graph consists of two authentication screens:
 * - Code-based authentication
 * - Email-based authentication (start destination)
 *
 * Navigation decisions are driven by the shared authentication state and handled via side effects.
 */
fun NavGraphBuilder.addAuthenticationGraph(
    appState: ScenarioAppState,
) {
    val routes = AuthRoutes
    // The email screen is the start destination, so entering the graph root lands there. Both
    // screens call the same exit, which pops the graph root.
    animatedNavigation(
        startDestination = routes.emailRoute.route,
        route = routes.authenticationRoot.route,
    ) {
        emailAuthentication(
            appState = appState,
            navigateToCode = { navigateToCodeAuthentication(appState) },
            exit = { exitAuthentication(appState) },
        )
        codeAuthentication(
            appState = appState,
            navigateToEmail = { navigateToEmailAuthentication(appState) },
            exit = { exitAuthentication(appState) },
        )
    }
}

/**
 * The screen's transitions, controller and state reactions mirror the email screen's, with
 * code-specific intents.
 */
private fun NavGraphBuilder.codeAuthentication(
    appState: ScenarioAppState,
    navigateToEmail: () -> Unit,
    exit: () -> Unit
) {
    val routes = AuthRoutes

    composable(
        route = routes.codeRoute.route,
        arguments = routes.codeRoute.arguments,
        enterTransition = {
            if (initialState.destination.route == AuthRoutes.emailRoute.route) {
                // When arriving from the email screen, the code screen slides up; this pairs with
                // the email screen sliding up as it leaves.
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up)
            } else {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End)
            }
        },
        exitTransition = {
            if (targetState.destination.route == AuthRoutes.emailRoute.route) {
                // Returning to the email screen slides this screen down, which reverses the upward
                // entry.
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
            } else {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            }
        },
    ) { entry ->
        val loginCode = CodeAuthRoute(entry).loginCode ?: ""
        val navController = appState.navController
        val scope = currentDiScope()
        // The view model is scoped to the authentication graph so both screens share it
        val codeViewModel by remember(entry) {
            // ViewModelLazy resolves only on the first read of the delegate. At that point
            // getBackStackEntry must find the parent entry on the back stack; otherwise Navigation
            // throws IllegalArgumentException.
            ViewModelLazy(
                AuthenticationViewModel::class,
                { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
                { DiViewModelFactory(scope, null) },
            )
        }
        // The controller is built once per composition from the login code carried by this entry.
        // A later recomposition does not rebuild it, even if the code changes.
        val controller = remember { codeViewModel.factoryController(loginCode) }
        val model by controller.model.collectAsStateWithLifecycle()

        CodeAuthenticationRoute(
            model = model,
            loginWithCode = { controller.dispatch(CodeAuthenticationIntent.LoginWithCode(it)) },
            switchUser = { controller.dispatch(CodeAuthenticationIntent.NavigationIntent.SwitchUser) },
            close = exit,
        )

        val state by codeViewModel.state.collectAsStateWithLifecycle()

        // The effect restarts only when the state value changes. A repeated emission of the same
        // state therefore does not navigate twice.
        LaunchedEffect(key1 = state, block = {
            when (state) {
                // Authenticated leaves through exit(), which pops the whole graph. The email
                // screen reacts to the same shared state in the same way.
                AuthenticationState.Authenticated -> exit()
                EmailAuthenticationRequired -> navigateToEmail()
                else -> Unit
            }
        })
    }
}

/**
 * The function has an expression body, so it returns whatever composable returns. The transition
 * logic mirrors codeAuthentication: vertical slides pair with the code screen, and horizontal
 * slides apply to other destinations.
 */
private fun NavGraphBuilder.emailAuthentication(
    appState: ScenarioAppState,
    navigateToCode: () -> Unit,
    exit: () -> Unit
) = composable(
    route = AuthRoutes.emailRoute.route,
    enterTransition = {
        if (initialState.destination.route == AuthRoutes.codeRoute.route) {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down)
        } else {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End)
        }
    },
    exitTransition = {
        if (targetState.destination.route == AuthRoutes.codeRoute.route) {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up)
        } else {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        }
    },
) { entry ->
    val navController = appState.navController
    val scope = currentDiScope()
    // The view model is scoped to the authentication graph so both screens share it
    val viewModel by remember(entry) {
        ViewModelLazy(
            AuthenticationViewModel::class,
            { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
            { DiViewModelFactory(scope, null) },
        )
    }
    // The email controller is a property of the shared view model. It is read once and kept across
    // recompositions.
    val controller = remember { viewModel.emailController }
    val model by controller.model.collectAsStateWithLifecycle()

    EmailAuthenticationRoute(
        model = model,
        authenticate = { controller.dispatch(EmailAuthenticationIntent.Authenticate(it)) },
        // Leaving resets a login error, so the next sign-in starts without it.
        close = {
            controller.dispatch(Exit)
            exit()
        },
    )

    // The state comes from the graph-scoped view model. A state set while the code screen was
    // showing is therefore also seen here.
    val value by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(key1 = value, block = {
        when (value) {
            AuthenticationState.Authenticated -> exit()
            // CodeAuthenticationRequired moves forward to the code screen. The code screen's
            // EmailAuthenticationRequired branch moves back here.
            CodeAuthenticationRequired -> navigateToCode()
            else -> Unit
        }
    })
}

/**
 * Exits the authentication flow.
 */
private fun exitAuthentication(appState: ScenarioAppState) =
    appState.popBackStack(AuthRoutes.authenticationRoot)

/**
 * Navigates to the code-based authentication screen.
 */
private fun navigateToCodeAuthentication(appState: ScenarioAppState) =
    appState.navigate(CodeAuthRoute()) { launchSingleTop = true }

/**
 * Navigates to the email-based authentication screen.
 *
 * If the email screen is already the current destination, navigates up instead.
 */
private fun navigateToEmailAuthentication(appState: ScenarioAppState) {
    // If there is no current destination, the route is null and control falls through to the
    // navigate branch.
    val route = appState.currentDestination?.route
    if (route == AuthRoutes.emailRoute.route) {
        // When the email screen is already on top, navigating up leaves it. Navigating to it again
        // would only reuse the same entry.
        appState.navigateUp()
    } else {
        // Pops back to the email screen below the code screen; single-top stops a repeated
        // request from stacking a second email screen.
        appState.navigate(AuthRoutes.emailRoute) {
            // popUpTo does not set inclusive. The email entry therefore stays, and every entry
            // above it is removed.
            popUpTo(AuthRoutes.emailRoute.routeName)
            launchSingleTop = true
        }
    }
}
