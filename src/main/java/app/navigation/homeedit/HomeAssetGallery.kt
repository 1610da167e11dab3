/*
 * Adds the asset detail destination to the navigation graph and shows the asset gallery inside it.
 * A ControllerPresenter is taken from the parent route's view model store, so this screen shares
 * it with the surrounding home flow, and the gallery store comes from that presenter. Gallery
 * callbacks become intents on the store, and refine and restart go straight to the generation hub.
 * Back goes to the presenter, whose flow state then decides whether to open the image editor or
 * navigate up.
 */
package app.navigation.homeedit

import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.assetdetail.AssetDetailAction
import app.di.viewmodel.DiViewModelFactory
import app.di.navigation.parentRoute
import app.di.provideDi
import app.domain.model.GenerationAction
import app.home.flow.Back
import app.home.flow.EditImage
import app.home.flow.HomeFlowState
import app.navigation.GenerationHubRoute
import app.navigation.destination.HomeDestinations
import app.navigation3.AppState
import app.presenter2.ControllerPresenter
import asset.detail.AssetGalleryRoute

fun NavGraphBuilder.homeAssetGallery(
    appState: AppState,
) {
    composable(HomeDestinations.assetDetailView().routeName) { navBackStackEntry ->
        val navTransition = navBackStackEntry
        val navController = appState.navController

        // The presenter lives in the view model store of the entry's parent route.
        val presenter: ControllerPresenter by kotlin.run {
            val di = provideDi()
            // Keyed on the back stack entry, so the lazy and the di its factory captures are
            // rebuilt only for a new entry; the presenter itself is resolved on first read, in the
            // store lookup below.
            remember(navTransition) {
                ViewModelLazy(
                    ControllerPresenter::class,
                    { navController.getBackStackEntry(parentRoute(navTransition)).viewModelStore },
                    { DiViewModelFactory(di, null) },
                )
            }
        }

        // Remembered without keys, so the store is looked up once while this entry stays in
        // composition; an IllegalStateException is logged and leaves store null, which hides the
        // gallery while the state effect below still runs.
        val store = remember { try { presenter.getStore() } catch (e: IllegalStateException) { Log.d("HomeAssetDetail", "Error: ${e.message}"); null } }
        // Inside apply, state and sendIntent resolve to the store, so gallery actions go to the
        // store while navigateUp targets the presenter explicitly.
        store?.apply {
            // Collection pauses while the lifecycle is below STARTED.
            val galleryState by state.collectAsStateWithLifecycle()
            AssetGalleryRoute(
                galleryState,
                onSelectAtIndex = { sendIntent(AssetDetailAction.SelectAtIndex(it)) },
                onExpandedDetails = { sendIntent(AssetDetailAction.ExpandDetails(it)) },
                onDownloadAsset = { sendIntent(AssetDetailAction.AssetAction.SaveAsset) },
                onDeleteAsset = { sendIntent(AssetDetailAction.AssetAction.DeleteAsset) },
                onLoadMore = { sendIntent(AssetDetailAction.AssetAction.LoadMore) },
                addTagToAsset = { m, t -> sendIntent(AssetDetailAction.AssetAction.AddTag(m, t)) },
                removeTagFromAsset = { m, t -> sendIntent(AssetDetailAction.AssetAction.RemoveTag(m, t)) },
                updateTagOnAsset = { m, ot, nt -> sendIntent(AssetDetailAction.AssetAction.UpdateTag(m, ot, nt)) },
                onAskForDeletion = { sendIntent(AssetDetailAction.ModalAction.AskForDeletion) },
                onTagEdition = { sendIntent(AssetDetailAction.ModalAction.EditTags) },
                hideModal = { sendIntent(AssetDetailAction.ModalAction.Hide) },
                onRefineAsset = {
                    appState.navigate(
                        GenerationHubRoute.Args(assetId = it.id, generationType = GenerationAction.Refine)
                    )
                },
                onRestartGeneration = {
                    appState.navigate(GenerationHubRoute.Args(assetId = it.id, generationType = GenerationAction.RestartGeneration))
                },
                onOpenCollections = { sendIntent(AssetDetailAction.ModalAction.UpdateCollections) },
                updateCollection = { collection, assets ->
                    sendIntent(
                        AssetDetailAction.AssetAction.UpdateCollection(
                            collection,
                            assets
                        )
                    )
                },
                onEditAsset = { sendIntent(AssetDetailAction.AssetAction.EditAsset) },
                navigateUp = { presenter.sendIntent(Back) },
            )
        }

        // The presenter's flow state is collected whether or not a store was found.
        val uiState by presenter.state.collectAsStateWithLifecycle()
        // Reruns on every state change: an edit-image state opens the editor, the home page
        // navigates up.
        LaunchedEffect(uiState){
            if (uiState is EditImage) {
                appState.navigate(HomeDestinations.assetEditImageView())
            }else if (uiState == HomeFlowState.Home){
                appState.navigateUp()
            }
        }

    }
}
