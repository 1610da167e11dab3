/*
 * Builds an asset-grid controller restricted by the given AssetFilter, resolving the same seven
 * settings and collection dependencies as FilterProviderFactory from the binding context and
 * passing the filter as the last constructor argument.
 */
package app.bindings

import app.asset.browser.AssetGridController
import app.assets.AssetFilter
import app.collection.DeleteCollectionByIdUseCase
import app.collection.GetAllCollectionsUseCase
import settingsusecase.GetGridLayoutUseCase
import settingsusecase.GetThumbnailSizeUseCase
import settingsusecase.SaveGridLayoutUseCase
import settingsusecase.SaveThumbnailSizeUseCase
import collection2.CollectionStore
import org.kodein.di.bindings.BindingDI
import org.kodein.di.instance

/**
 * Factory for building [AssetGridController] instances that use a given [AssetFilter].
 */
@Suppress("unused")
internal object FilteredAssetFactory : (BindingDI<Any>, AssetFilter) -> AssetGridController {
    /**
     * Each call returns a separate controller, since nothing is cached here; whether the resolved
     * dependencies are shared between controllers depends on how those types are bound in the
     * container.
     */
    override fun invoke(bindFactory: BindingDI<Any>, filter: AssetFilter): AssetGridController {
        val saveThumbnailSizeUseCase: SaveThumbnailSizeUseCase = bindFactory.instance()
        val getThumbnailSizeUseCase: GetThumbnailSizeUseCase = bindFactory.instance()
        val saveGridLayoutUseCase: SaveGridLayoutUseCase = bindFactory.instance()
        val getGridLayoutUseCase: GetGridLayoutUseCase = bindFactory.instance()
        val collectionStore: CollectionStore = bindFactory.instance()
        val getAllCollectionsUseCase: GetAllCollectionsUseCase = bindFactory.instance()
        val deleteCollectionByIdUseCase: DeleteCollectionByIdUseCase = bindFactory.instance()
        // The filter takes the slot that FilterProviderFactory fills with null.
        return AssetGridController(
            saveThumbnailSizeUseCase,
            getThumbnailSizeUseCase,
            saveGridLayoutUseCase,
            getGridLayoutUseCase,
            collectionStore,
            getAllCollectionsUseCase,
            deleteCollectionByIdUseCase,
            filter
        )
    }
}
