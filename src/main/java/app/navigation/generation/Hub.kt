/*
 * Registers the generation hub destination in a Compose navigation graph and wires its screen to a
 * GenerationPresenter held by a parent back stack entry. The destination collects two states from
 * that presenter: a Route that drives navigation, and the hub controller's GenerationHubState that
 * drives the screen. LaunchEffects turns these into side effects, seeding the hub from navigation
 * arguments once per entry and mapping each new route to one of the navigation lambdas given to
 * hubGraph. Screen callbacks flow back as intents, mostly to the hub controller.
 */
package app.navigation.generation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.generation.hub.GeneratorHubRoute
import app.hub.action.EditorAction
import app.hub.action.GenerationHubController
import app.hub.action.GenerationHubState
import app.inference2.InferenceParameters
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation2.Action
import app.navigation2.Exit
import app.navigation2.Img2Img
import app.navigation2.Input
import app.navigation2.InferenceResult
import app.navigation2.PromptHelper
import app.navigation2.Route
import app.navigation2.Settings
import app.navigation2.SwapGenerator
import app.navigation3.AppState
import app.di.navigation.parentRoute
import app.di.provideDi
import app.di.viewmodel.DiViewModelFactory
import generation.presenter.GenerationPresenter

/**
 * Runs the destination's one-shot and route-driven side effects, keeping navigation calls out of
 * the screen composable.
 */
@Composable
private fun LaunchEffects(
    entry: NavBackStackEntry,
    state: GenerationHubState,
    route: Route,
    onInput: (Input) -> Unit,
    goToSettings: () -> Unit,
    goToImg2Img: () -> Unit,
    goToSwapGenerator: () -> Unit,
    goToPromptHelper: () -> Unit,
    goToInferenceResult: () -> Unit,
    exit: () -> Unit,
) {
    // Arguments are parsed once per back stack entry, so recomposition does not rebuild them or
    // restart the effect below.
    val args = remember(entry) { GenerationHubRoute.Args(entry) }
    LaunchedEffect(args) {
        // The model id wins: if it is present and the hub is Idle, the asset is ignored. If the
        // model id is present but the state is not Idle, control falls through to the asset check.
        // The asset is sent only while parameters still equal the defaults, so a hub that is
        // already configured is not overwritten. State is read only when the effect starts and
        // does not restart it.
        if (args.modelId != null && state is GenerationHubState.Idle) onInput(Input.InputModel(args.modelId)) else if (args.assetId != null && args.generationType != null && state.parameters == InferenceParameters.default) onInput(
            Input.InputAsset(args.assetId, args.generationType)
        )
    }

    // Restarts only when the route value changes, so emitting an equal route twice does not
    // navigate twice; routes not listed here do nothing.
    LaunchedEffect(route) {
        when (route) {
            Exit -> exit()
            is InferenceResult -> goToInferenceResult()
            is PromptHelper -> goToPromptHelper()
            is Settings -> goToSettings()
            is SwapGenerator -> goToSwapGenerator()
            is Img2Img -> goToImg2Img()
            else -> Unit
        }
    }
}

/**
 * Each navigation lambda is called from LaunchEffects when the presenter's route state reaches the
 * matching route.
 */
fun NavGraphBuilder.hubGraph(
    appState: AppState,
    goToSettings: () -> Unit,
    goToImg2Img: () -> Unit,
    goToSwapGenerator: () -> Unit,
    goToPromptHelper: () -> Unit,
    goToInferenceResult: () -> Unit,
    exit: () -> Unit,
) {
    composable(route = Routes.GenerationHub.routeName,
        arguments = Routes.GenerationHub.items,
        enterTransition = {
            when (initialState.destination.route) {
                // Entering from JaldeTec slides in from the left.
                Routes.JaldeTec.routeName -> slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left
                )

                // Coming back from one of the hub's own sub-screens slides in the other way; any
                // other origin slides up.
                Routes.SwapGenerator.routeName,
                Routes.PromptHelper.routeName,
                Routes.GenerationSettings.routeName,
                Routes.GenerationImg2Img.routeName,
                Routes.InferenceResult.routeName,
                    -> slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right
                )

                else -> slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up
                )

            }
        },
        exitTransition = {
            val result = when (this.targetState.destination.route) {
                // Leaving for a sub-screen slides right, mirroring the enter transition; any other
                // target slides down.
                Routes.SwapGenerator.routeName,
                Routes.PromptHelper.routeName,
                Routes.GenerationSettings.routeName,
                Routes.GenerationImg2Img.routeName,
                Routes.InferenceResult.routeName,
                    -> slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right
                )

                else -> slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down
                )

            }
            result
        }
    ) { entry: NavBackStackEntry ->
        // The presenter lives in the view model store of the back stack entry resolved from this entry
        val viewModel: Lazy<GenerationPresenter> = run {
            val navController = appState.navController
            val scope = provideDi()
            // Keyed on the entry, so one Lazy exists per entry. The view model store is looked up
            // only when the value is first read, which requires the parent entry to still be on
            // the back stack.
            remember(entry) {
                ViewModelLazy(
                    GenerationPresenter::class,
                    { navController.getBackStackEntry(parentRoute(entry)).viewModelStore },
                    { DiViewModelFactory(scope, null) },
                )
            }
        }
        val composition: State<Route> = viewModel.value.state.collectAsStateWithLifecycle()
        // Remembered without a key, so the hub controller is taken once for as long as this
        // destination stays in composition.
        val presenter: GenerationHubController = remember { viewModel.value.hubStore }
        val state: State<GenerationHubState> = presenter.state.collectAsStateWithLifecycle()

        LaunchEffects(entry=entry,
            state=state.value,
            route=composition.value,
            onInput=  { input -> presenter.sendIntent(EditorAction.InitializeHubAction(input)) },
            goToSettings=  goToSettings,
            goToImg2Img=  goToImg2Img,
            goToSwapGenerator=  goToSwapGenerator,
            goToPromptHelper=  goToPromptHelper,
            goToInferenceResult=  goToInferenceResult,
            exit=  exit)
        GeneratorHubRoute(
            model = state.value,
            copyPrompt = { presenter.sendIntent(EditorAction.ModifierAction.CopyModifiersAction) },
            onClearPrompt = { presenter.sendIntent(EditorAction.ModifierAction.ClearModifiersAction) },
            onEditPrompt = { presenter.sendIntent(EditorAction.ShowPromptEditionModalAction) },
            addPromptModifiers = { presenter.sendIntent(EditorAction.ModifierAction.AddModifiersAction(it)) },
            removeModifier = { presenter.sendIntent(EditorAction.ModifierAction.RemoveModifierAction(it)) },
            updatePrompt = { presenter.sendIntent(EditorAction.ModifierAction.UpdatePromptModifiersAction(it)) },
            swapGenerator = { presenter.sendIntent(EditorAction.OpenInferenceAction.SwapGeneratorAction) },
            openPromptHelper = { presenter.sendIntent(EditorAction.OpenInferenceAction.OpenPromptHelperAction) },
            openReferenceImage = { presenter.sendIntent(EditorAction.OpenInferenceAction.OpenReferenceImageAction) },
            openSettings = { presenter.sendIntent(EditorAction.OpenInferenceAction.OpenSettingsAction) },
            onLeave = { presenter.sendIntent(EditorAction.ShowLeaveModalAction) },
            hideModal = { presenter.sendIntent(EditorAction.HideModalAction) },
            navigateUp = { viewModel.value.sendIntent(Action.EditorAction.Close) },
            onGenerate = { presenter.sendIntent(EditorAction.GenerateAction) },
        )
    }
}
