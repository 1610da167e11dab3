/*
 * Registers two screens of the generation flow: the reference image screen and the editor opened
 * on that reference. Neither screen takes GenerationPresenter from its own back stack entry. Each
 * takes it from the ViewModelStore of the entry that graphRoute names, so both share one presenter
 * with the rest of the flow. Button callbacks only send intents to the presenter's controllers,
 * and navigation follows the presenter's state.
 */
package app.navigation.generation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di.currentScope
import app.di.navigation.graphRoute
import app.di.viewmodel.ScopedViewModelFactory
import app.generation.img2img.generationImg2ImgRoute
import app.img2img.GenerationImg2ImgAction
import app.navigation.Routes
import app.navigation2.DraroMexImage
import app.navigation2.Hub
import app.navigation2.Img2Img
import app.navigation3.AppState
import app.peldera.editimage.AssetsDetailEditRoute
import editor.EditorAction
import generation.presenter.GenerationPresenter

/**
 * The hub's reference image screen (Routes.generationImg2Img) and the editor it opens on the
 * reference (Routes.generationDraroMex), both on the flow's graph-scoped presenter.
 */
fun NavGraphBuilder.img2ImgGraph(appState: AppState) {
    // None of these callbacks navigates directly; leaving or opening the editor waits for the
    // presenter's state below.
    composable(route = Routes.generationImg2Img.routeName) { entry ->
        val presenter = rememberPresenter(appState, entry)
        // Kept across recompositions of this destination.
        val controller = remember { presenter.img2img }
        val model by controller.state.collectAsStateWithLifecycle()
        generationImg2ImgRoute(
            model = model,
            adjustAspectRatio = { controller.sendIntent(GenerationImg2ImgAction.AdjustAspectRatio) },
            onEditImage = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.EditImage(it)) },
            setImage = { controller.sendIntent(GenerationImg2ImgAction.ImportImage(it)) },
            updateStrength = { controller.sendIntent(GenerationImg2ImgAction.UpdateStrength(it)) },
            updateCompositionControl = { controller.sendIntent(GenerationImg2ImgAction.UpdateCompositionControl(it)) },
            reset = { controller.sendIntent(GenerationImg2ImgAction.Reset) },
            confirm = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.Confirm) },
            navigateUp = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.Forget) },
        )
        val route by presenter.state.collectAsStateWithLifecycle()
        // Keyed on the state, so each new value navigates once: Hub pops back to the hub,
        // DraroMexImage opens the editor, and any other state stays here.
        LaunchedEffect(route) {
            when (route) {
                Hub -> appState.navigateUp()
                is DraroMexImage -> appState.navigate(Routes.generationDraroMex)
                else -> Unit
            }
        }
    }
    composable(route = Routes.generationDraroMex.routeName) { entry ->
        val presenter = rememberPresenter(appState, entry)
        // This is the same presenter the reference screen uses, so the editor drives the
        // controller the whole flow shares.
        val editor = remember { presenter.editImageController }
        val editorState by editor.state.collectAsStateWithLifecycle()
        AssetsDetailEditRoute(
            model = editorState,
            eraseBackground = { editor.sendIntent(EditorAction.EraseBackground) },
            openPixelate = { editor.sendIntent(EditorAction.OpenPixelate) },
            pixelate = { editor.sendIntent(EditorAction.Pixelate) },
            updatePixelateParameter = { editor.sendIntent(EditorAction.UpdatePixelateParameter(it)) },
            openUpscale = { editor.sendIntent(EditorAction.OpenUpscale) },
            upscale = { editor.sendIntent(EditorAction.Upscale) },
            updateUpscaleParameters = { editor.sendIntent(EditorAction.UpdateUpscaleParameter(it)) },
            hideModal = { editor.sendIntent(EditorAction.HideModal) },
            saveImage = { editor.sendIntent(EditorAction.Save) },
            navigateUp = { editor.sendIntent(EditorAction.ConfirmAction.Leave) },
            confirmLeave = { editor.sendIntent(EditorAction.ConfirmAction.Confirm) },
        )
        val route by presenter.state.collectAsStateWithLifecycle()
        LaunchedEffect(route) {
            // When the presenter's state returns to Img2Img, the editor pops itself back to the
            // reference screen; any other state keeps it open.
            if (route == Img2Img) appState.navigateUp()
        }
    }
}

@androidx.compose.runtime.Composable
private fun rememberPresenter(appState: AppState, entry: androidx.navigation.NavBackStackEntry): GenerationPresenter {
    val navController = appState.navController
    val scope = currentScope()
    // Rebuilt only for a new entry. ViewModelLazy resolves the presenter from the graph entry's
    // store, so every destination under that graph gets the same instance. The factory, with the
    // current scope, runs only when that store holds no presenter yet.
    val presenter by remember(entry) {
        ViewModelLazy(
            GenerationPresenter::class,
            { navController.getBackStackEntry(graphRoute(entry)).viewModelStore },
            { ScopedViewModelFactory(scope, null) }
        )
    }
    // Reading the delegate here resolves the presenter; getBackStackEntry throws if the graph's
    // entry is not on the back stack.
    return presenter
}
