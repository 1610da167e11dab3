/*
 * Registers the asset image-edit destination in a navigation graph. It resolves a
 * ControllerPresenter from the parent entry's view model store, asks it for a modal store and,
 * when that succeeds, renders the edit route with each UI callback sending one EditorAction
 * intent. Separately, it watches the presenter's own state and leaves the screen once that state
 * is a Detail.
 */
package app.navigation.homeedit

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.di.provideDi
import app.di.viewmodel.DiViewModelFactory
import app.domain.upscale.UpscaleParameters
import app.home.flow.Detail
import app.peldera.editimage.AssetsDetailEditRoute
import app.navigation.destination.HomeDestinations
import app.di.navigation.parentRoute
import app.navigation3.ScenarioAppState
import app.presenter2.ControllerPresenter
import editor.EditorAction
import io.sentry.android.core.SentryLogcatAdapter
import pixelate.PixelateParameters

fun NavGraphBuilder.addHomeEditAsset(appState: ScenarioAppState) {
    composable(
        route = HomeDestinations.assetEditImageView().route
    ) { backStackEntry ->
        val navController = appState.navController
        val di = provideDi()
        // Presenter held in the view model store of the back stack entry resolved from this one
        val presenter by remember(backStackEntry) {
            // Creation is deferred until the presenter is first read. Keying remember on
            // backStackEntry gives each entry its own lazy holder, but because the store comes
            // from the parent entry, destinations under that parent resolve the same instance.
            ViewModelLazy(
                ControllerPresenter::class,
                { navController.getBackStackEntry(parentRoute(backStackEntry)).viewModelStore },
                { DiViewModelFactory(di, null) }
            )
        }
        // Unkeyed, so this runs once for this destination's composition. An IllegalStateException
        // is logged and yields null, which then stays null; other exception types propagate.
        val childNavController = remember {
            try {
                presenter.getModalStore()
            } catch (e: IllegalStateException) {
                SentryLogcatAdapter.d("HomeFlowGraph", "detail edit image: " + e.message)
                null
            }
        }
        // When null, no editor UI is shown and only the state watcher below runs.
        if (childNavController != null) {
            val editorState by childNavController.state.collectAsStateWithLifecycle()
            // Both leave paths are intents: confirmLeave sends Confirm and navigateUp sends Leave,
            // so the controller decides what happens rather than this screen popping itself.
            AssetsDetailEditRoute(
                model = editorState,
                eraseBackground = { childNavController.sendIntent(EditorAction.EraseBackground) },
                openPixelate = { childNavController.sendIntent(EditorAction.OpenPixelate) },
                pixelate = {
                    childNavController.sendIntent(
                        EditorAction.Pixelate
                    )
                },
                updatePixelateParameter = { params: PixelateParameters ->
                    childNavController.sendIntent(
                        EditorAction.UpdatePixelateParameter(params)
                    )
                },
                openUpscale = { childNavController.sendIntent(EditorAction.OpenUpscale) },
                upscale = { childNavController.sendIntent(EditorAction.Upscale) },
                updateUpscaleParameters = { params: UpscaleParameters ->
                    childNavController.sendIntent(EditorAction.UpdateUpscaleParameter(params))
                },
                hideModal = { childNavController.sendIntent(EditorAction.HideModal) },
                saveImage = { childNavController.sendIntent(EditorAction.Save) },
                confirmLeave = { childNavController.sendIntent(EditorAction.ConfirmAction.Confirm) },
                navigateUp = { childNavController.sendIntent(EditorAction.ConfirmAction.Leave) }
            )
        }

        // Observed regardless of whether the modal store was obtained.
        val assetDetail by presenter.state.collectAsStateWithLifecycle()
        // Keyed on the state value, so the check reruns on each change. Navigation up happens as
        // soon as the state is a Detail.
        LaunchedEffect(assetDetail) {
            if (assetDetail is Detail) {
                // Navigates through appState, not through the child controller.
                appState.navigateUp()
            }
        }
    }
}
