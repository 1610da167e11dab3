package app.bindings

import asset.list.flow.AssetListFlowController
import org.kodein.di.DirectDI

/**
 * Passes the container itself, so the controller resolves its own dependencies. A null
 * collectionId means no collection.
 */
internal val AssetListFlowControllerProvider: DirectDI.() -> AssetListFlowController = {
    AssetListFlowController(di, collectionId = null)
}
