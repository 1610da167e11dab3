package app.bindings

import asset.list.flow.AssetListFlowController
import collection3.CollectionId
import org.kodein.di.DirectDI

/**
 * Same as the provider, except the given CollectionId is passed through.
 */
internal val AssetListFlowControllerFactory: DirectDI.(CollectionId) -> AssetListFlowController = {
    AssetListFlowController(di, collectionId = it)
}
