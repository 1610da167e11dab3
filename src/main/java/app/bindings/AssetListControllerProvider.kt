/*
 * Builds an AssetListController with no collection, taking the other arguments from the container.
 */
package app.bindings

import app.assets.presentation.AssetListController
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Unlike AssetListControllerFactory, this passes collectionId as null and takes no argument.
 */
internal val AssetListControllerProvider: DirectDI.() -> AssetListController = {
    AssetListController(
        fetchAssets = instance(),
        assetPullingAgent = instance(),
        observableCollections = instance(),
        collectionId = null
    )
}
