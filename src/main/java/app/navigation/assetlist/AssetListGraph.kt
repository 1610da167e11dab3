package app.navigation.assetlist

import androidx.navigation.NavGraphBuilder
import app.asset.route.AssetRoutes
import app.model.ModelId
import app.navigation.util.addNavigationGraph
import app.navigation3.AppState

/**
 * The asset list graph: the grid of a collection or of all images, the asset detail and its image
 * editor, under one root whose entry holds the presenter the three screens share.
 */
fun NavGraphBuilder.addAssetListGraph(
    appState: AppState,
    navigateToImageGeneration: (ModelId?) -> Unit,
) {
    addNavigationGraph(
        startDestination = AssetRoutes.gridRoute.route,
        graphName = AssetRoutes.rootRoute.routeName,
    ) {
        assetListGrid(
            appState = appState,
            navigateToGallery = { appState.navigate(AssetRoutes.detailViewRoute) },
            navigateToImageGeneration = navigateToImageGeneration,
            exit = { appState.navigateSingleTop(AssetRoutes.rootRoute, true) },
        )
        assetListDetail(appState)
        assetListDetailEdit(appState)
    }
}
