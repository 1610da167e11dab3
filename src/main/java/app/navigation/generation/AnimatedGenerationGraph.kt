package app.navigation.generation

import androidx.navigation.NavGraphBuilder
import app.navigation.Routes
import app.navigation.util.animatedNavigation
import app.navigation3.AppState

/**
 * The generation flow: the generator chooser, the hub and every screen the hub opens. They share
 * one nested graph, whose back stack entry holds the GenerationPresenter they all read, so leaving
 * the flow pops them together.
 */
fun NavGraphBuilder.addAnimatedGenerationGraph(
    appState: AppState,
) {
    val exitFlow = { appState.popBackStack(Routes.newGenerationFlow, inclusive = true) }

    animatedNavigation(
        startDestination = Routes.generationHub.routeName,
        route = Routes.newGenerationFlow.routeName,
    ) {
        jaldeTecGraph(appState = appState, exit = { appState.navigateUp() })
        hubGraph(
            appState = appState,
            goToSettings = { appState.navigate(Routes.generationSettings) },
            goToImg2Img = { appState.navigate(Routes.generationImg2Img) },
            goToSwapGenerator = { appState.navigate(Routes.swapGenerator) },
            goToPromptHelper = { appState.navigate(Routes.promptHelper) },
            goToInferenceResult = { appState.navigate(Routes.inferenceResult) },
            exit = exitFlow,
        )
        settingsGraph(appState = appState)
        promptHelperGraph(appState = appState)
        swapGeneratorGraph(appState = appState)
        inferenceResultGraph(appState = appState, exit = exitFlow)
        assetDetailGraph(appState = appState)
        assetDetailEditGraph(appState = appState)
        img2ImgGraph(appState = appState)
    }
}
