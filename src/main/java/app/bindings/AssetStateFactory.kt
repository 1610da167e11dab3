/*
 * Builds a detail controller for a single image asset, resolving the collection store and the
 * get-all-collections use case from the binding context and handing them to the constructor
 * together with the asset.
 */
package app.bindings

import app.assetdetail.AssetDetailController
import app.collection.GetAllCollectionsUseCase
import asset.Asset
import collection2.CollectionStore
import org.kodein.di.bindings.BindingDI
import org.kodein.di.instance

/**
 * Factory for constructing an [AssetDetailController] for an image asset.
 */
@Suppress("unused")
internal object AssetStateFactory : (BindingDI<Any>, Asset.ImageAsset) -> AssetDetailController {
    /**
     * Only Asset.ImageAsset is accepted, so other asset kinds cannot reach this controller.
     */
    override fun invoke(bindFactory: BindingDI<Any>, asset: Asset.ImageAsset): AssetDetailController {
        val collectionStore: CollectionStore = bindFactory.instance()
        val getAllCollectionsUseCase: GetAllCollectionsUseCase = bindFactory.instance()
        return AssetDetailController(
            asset,
            collectionStore,
            getAllCollectionsUseCase
        )
    }
}
