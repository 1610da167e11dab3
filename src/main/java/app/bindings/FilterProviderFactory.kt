/*
 * Supplies an unfiltered asset-grid controller by resolving seven collaborators from a DirectDI
 * and building the controller with a null filter. Four of them are the thumbnail-size and
 * grid-layout settings use cases and three are collection ones. FilteredAssetFactory builds the
 * same controller but takes the filter as an argument and reads from the binding context instead
 * of a DirectDI.
 */
package app.bindings

import app.asset.browser.AssetGridController
import app.collection.DeleteCollectionByIdUseCase
import app.collection.GetAllCollectionsUseCase
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveThumbnailSizeUseCase
import collection2.CollectionStore
import org.kodein.di.DirectDI
import org.kodein.di.bindings.BindingDI
import org.kodein.di.instance

/**
 * Provider for an [AssetGridController] without a filter.
 */
@Suppress("unused")
internal object FilterProviderFactory : (DirectDI) -> AssetGridController {
    override fun invoke(bindProvider: DirectDI): AssetGridController {
        val saveThumbnailSizeUseCase: SaveThumbnailSizeUseCase = bindProvider.instance()
        val getThumbnailSizeUseCase: GetThumbnailSizeUseCase = bindProvider.instance()
        val saveGridLayoutUseCase: SaveGridLayoutUseCase = bindProvider.instance()
        val getGridLayoutUseCase: GetGridLayoutUseCase = bindProvider.instance()
        val collectionStore: CollectionStore = bindProvider.instance()
        val getAllCollectionsUseCase: GetAllCollectionsUseCase = bindProvider.instance()
        val deleteCollectionByIdUseCase: DeleteCollectionByIdUseCase = bindProvider.instance()
        // Arguments are positional, so their order must follow the controller's parameter list;
        // the trailing null stands for having no filter.
        return AssetGridController(
            saveThumbnailSizeUseCase,
            getThumbnailSizeUseCase,
            saveGridLayoutUseCase,
            getGridLayoutUseCase,
            collectionStore,
            getAllCollectionsUseCase,
            deleteCollectionByIdUseCase,
            null
        )
    }
}
