/*
 * Builds an AssetListController for one collection chosen by the caller, filling the other
 * constructor arguments from the container.
 */
package app.bindings

import app.assets.presentation.AssetListController
import collection3.CollectionId
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Only collectionId comes from the caller; the other three arguments are looked up by their
 * parameter types.
 */
internal val AssetListControllerFactory: DirectDI.(CollectionId) -> AssetListController = { collectionId ->
    AssetListController(
        fetchAssets = instance(),
        assetPullingAgent = instance(),
        observableCollections = instance(),
        collectionId = collectionId
    )
}
