/*
 * Registers four Compose navigation destinations on a NavGraphBuilder, each sliding in from the
 * left and out to the right. The first one is an exception: it slides out to the left when it
 * leaves for the generation hub. The jaldeTec destination takes a JaldeTecViewModel from the
 * current store owner and forwards UI callbacks to it as actions. Once a model is selected, it
 * navigates to the hub with that model's id. The other three read one GenerationPresenter, stored
 * in the back stack entry that parentRoute gives for their own entry, and each drives a different
 * controller of it. They leave through appState.navigateUp when the presenter's route state no
 * longer matches the screen.
 */
package app.navigation.generation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di.provideDi
import app.generation.ModalAction
import app.generator.choose.JaldeTecAction
import app.generator.preview.SwapGeneratorRoute
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation3.AppState
import app.navigation2.Hub
import app.navigation2.SwapGenerator
import app.view.steps.GenerationSettingsRoute
import jaldetec.JaldeTecRoute
import app.di.viewmodel.DiViewModelFactory
import app.di.navigation.parentRoute
import generation.presenter.GenerationPresenter
import prompt.helper.PromptHelperAction
import prompt.PromptHelperRoute
import swap.generator.SwapGeneratorAction
import ui.viewmodel.JaldeTecViewModel

/**
 * Builds the model-picker destination; exit is called as-is when the screen asks to close.
 */
fun NavGraphBuilder.jaldeTecGraph(
    appState: AppState,
    exit: () -> Unit,
) {
    // The exit transition is chosen per navigation from the destination being entered, so only the
    // move to generationHub reverses direction.
    composable(
        route = Routes.jaldeTec.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = {
            // Check if we're navigating from jaldeTec to generationHub
            val targetRoute = targetState.destination.route
            if (targetRoute == Routes.generationHub.routeName) {
                // Slide left (out to the left)
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            } else {
                // Default behavior for other navigations (slide right)
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            }
        },
    ) {
        // View model scoped to the current view model store owner
        val diScope = provideDi()
        // Throws IllegalStateException with this message when no owner is present; the owner
        // captured here is the one whose store holds the view model.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "ViewModelStoreOwner is missing for LocalViewModelStoreOwner."
        }
        // Created once per composition of this destination. The factory only runs if the store
        // holds no JaldeTecViewModel yet, so a recomposition or a return to this entry reuses
        // the existing instance.
        val viewModelLazy = remember {
            ViewModelLazy(
                JaldeTecViewModel::class,
                { viewModelStoreOwner.viewModelStore },
                { DiViewModelFactory(diScope, null) },
            )
        }
        // The first read runs the lazy, asking the store for an existing instance before calling
        // the factory; later reads return the cached instance.
        val viewModel by viewModelLazy
        // Collection pauses below the STARTED lifecycle state, so state keeps its last value while
        // the screen is stopped.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Keyed on state, so a fresh derived value is built per emission; what matters is that the
        // LaunchedEffect below compares only selectedModel.
        val selectedModel by remember(state) {
            derivedStateOf { state.selectedModel }
        }


        // Each callback wraps one JaldeTecAction; the view model handles it and answers through
        // state, not through a return value.
        JaldeTecRoute(
            model = state,
            onRefresh = { viewModel.sendIntent(JaldeTecAction.Refresh) },
            onLoadMore = { viewModel.sendIntent(JaldeTecAction.LoadMore) },
            onSelect = { viewModel.sendIntent(JaldeTecAction.Select(it)) },
            onSwitchTab = { viewModel.sendIntent(JaldeTecAction.SwitchTab(it)) },
            onClose = exit,
        )


        // Restarts only when selectedModel changes by equality: a LoadMore that changes the list
        // but keeps the same selection does not navigate again.
        LaunchedEffect(selectedModel) {
            // A null selection does nothing; a selected model with id 42 navigates with
            // GenerationHubRoute.Args(modelId = 42).
            selectedModel?.let {
                appState.navigate(
                    GenerationHubRoute.Args(
                        modelId = it.id,
                    )
                )
            }
        }
    }
}

/**
 * Prompt helper screen; it edits the prompt through the shared presenter's promptHelperController.
 */
fun NavGraphBuilder.promptHelperGraph(
    appState: AppState,
) {
    composable(
        Routes.promptHelper.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { entry ->
        // Presenter scoped to the parent graph's back stack entry
        val navController = appState.navController
        val diScope = provideDi()
        // Keyed on the back stack entry, so a different entry builds a new lazy, which still
        // resolves to the presenter held by that entry's parent.
        val presenterLazy = remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
                { DiViewModelFactory(diScope, null) },
            )
        }
        val presenter by presenterLazy
        // Reading presenter here triggers its lookup; the controller is captured once and kept
        // across recompositions.
        val controller = remember { presenter.promptHelperController }
        val state by controller.state.collectAsStateWithLifecycle()
        // Arguments are positional, so their order must follow PromptHelperRoute's parameter list.
        PromptHelperRoute(
            state,
            { controller.sendIntent(PromptHelperAction.PromptEditAction.Copy) },
            { controller.sendIntent(PromptHelperAction.PromptEditAction.Clear) },
            { controller.sendIntent(PromptHelperAction.ShowPromptEditionModal) },
            { controller.sendIntent(PromptHelperAction.PromptEditAction.AddModifiers(it)) },
            { controller.sendIntent(PromptHelperAction.PromptEditAction.RemoveModifier(it)) },
            { controller.sendIntent(PromptHelperAction.PromptEditAction.UpdatePrompt(it)) },
            { controller.sendIntent(PromptHelperAction.HideModal) },
            { controller.sendIntent(PromptHelperAction.ModalConfirmationAction.Forget) },
            { controller.sendIntent(PromptHelperAction.ModalConfirmationAction.Confirm) },
        )

        // The presenter's state is a route value shared by all three sibling destinations.
        val route by presenter.state.collectAsStateWithLifecycle()
        // Keyed on the route, so navigateUp is issued once when the route becomes Hub, not on
        // every recomposition.
        LaunchedEffect(route) {
            if (route is Hub) {
                appState.navigateUp()
            }
        }
    }
}

/**
 * Generation settings screen; same presenter lookup as the prompt helper, but it drives
 * generationImg2ImgController with ModalAction intents.
 */
fun NavGraphBuilder.settingsGraph(
    appState: AppState,
) {
    composable(
        route = Routes.generationSettings.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { entry ->
        // Presenter scoped to the parent graph's back stack entry
        val navController = appState.navController
        val diScope = provideDi()
        // Same parent-entry scoping as above, so settings and prompt helper read the same
        // presenter when their parent entry matches.
        val presenterLazy = remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
                { DiViewModelFactory(diScope, null) },
            )
        }
        val presenter by presenterLazy
        val controller = remember { presenter.generationImg2ImgController }
        val state by controller.state.collectAsStateWithLifecycle()

        // Arguments are positional, in the grouping the inline labels mark: dimensions and
        // sampling first, then prompt edits, then modal controls.
        GenerationSettingsRoute(
            state,
            { controller.sendIntent(ModalAction.UpdateDimensions(it)) },
            { controller.sendIntent(ModalAction.UpdateNumSamples(it)) },
            { controller.sendIntent(ModalAction.UpdateNumInferenceSteps(it)) },
            { controller.sendIntent(ModalAction.UpdateGuidance(it)) },
            // PROMPTS
            { controller.sendIntent(ModalAction.PromptAction.Copy) },
            { controller.sendIntent(ModalAction.PromptAction.Clear) },
            { controller.sendIntent(ModalAction.ShowPromptEditionModal) },
            { controller.sendIntent(ModalAction.PromptAction.AddModifiers(it)) },
            { controller.sendIntent(ModalAction.PromptAction.RemoveModifier(it)) },
            { controller.sendIntent(ModalAction.PromptAction.UpdatePrompt(it)) },
            // MODAL
            { controller.sendIntent(ModalAction.HideModal) },
            { controller.sendIntent(ModalAction.Reset) },
            { controller.sendIntent(ModalAction.ConfirmForgetAction.Confirm) },
            { controller.sendIntent(ModalAction.ConfirmForgetAction.Forget) },
        )

        val route by presenter.state.collectAsStateWithLifecycle()
        // Leaves the screen once the presenter's route turns to Hub.
        LaunchedEffect(route) {
            if (route is Hub) {
                appState.navigateUp()
            }
        }
    }
}

/**
 * Swap screen, shown only while the shared presenter reports the SwapGenerator route.
 */
fun NavGraphBuilder.swapGeneratorGraph(
    appState: AppState,
) {
    composable(
        route = Routes.swapGenerator.routeName,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { entry ->
        // Presenter scoped to the parent graph's back stack entry
        val navController = appState.navController
        val diScope = provideDi()
        val presenterLazy = remember(entry) {
            ViewModelLazy(
                GenerationPresenter::class,
                { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
                { DiViewModelFactory(diScope, null) },
            )
        }
        val presenter by presenterLazy
        // Read before any controller, because it decides whether the swap UI is composed at all.
        val route by presenter.state.collectAsStateWithLifecycle()
        if (route is SwapGenerator) {
            // Remembered inside the branch, so it is dropped when the branch leaves composition
            // and read again if the route returns to SwapGenerator.
            val controller = remember { presenter.swapEditorController }
            val state by controller.state.collectAsStateWithLifecycle()

            SwapGeneratorRoute(
                state,
                { controller.sendIntent(SwapGeneratorAction.Refresh) },
                { controller.sendIntent(SwapGeneratorAction.LoadMore) },
                { controller.sendIntent(SwapGeneratorAction.Select(it)) },
                { controller.sendIntent(SwapGeneratorAction.SwitchTab(it)) },
                { controller.sendIntent(SwapGeneratorAction.SwapConfirmAction.Forget) },
                { controller.sendIntent(SwapGeneratorAction.SwapConfirmAction.Confirm) },
            )
        } else {
            // Keyed on route: each distinct non-SwapGenerator value, for example Hub, causes one
            // navigateUp.
            LaunchedEffect(route) {
                appState.navigateUp()
            }
        }
    }
}
