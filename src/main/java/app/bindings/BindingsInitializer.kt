package app.bindings

import api.AssetListApi
import api.Searcher
import app.asset.AssetSearchApi
import app.asset.RemoteDataSource
import app.asset.TagStore
import app.asset.browser.AssetGridController
import app.asset.usecase.AssetPullingAgent
import app.assetdetail.AssetDetailController
import app.assetlist.AssetListStateHolder
import app.assets.AssetFilter
import app.assets.presentation.AssetListController
import app.image.edit.ImageAPIImpl
import app.image.edit.ImageEditApi
import app.images.EraseBackground
import app.images.EraseBackgroundImpl
import app.images.SaveImagesToGalleryUseCase
import app.images.SaveImagesToGalleryUseCaseImpl
import app.inference.ImagesManager
import app.inference.ImagesManagerImpl
import app.network.api.BaseUrl
import asset.Asset
import asset.list.flow.AssetListFlowController
import collection3.CollectionId
import editor.EditImageController
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.factory
import org.kodein.di.instance

/**
 * Used as the init block of a DI container. Bindings are resolved lazily, so their order here does
 * not matter; each type and argument pair may be bound only once unless overriding is allowed.
 * The asset use cases themselves are bound in assetModule.
 */
internal object BindingsInitializer : (DI.Builder) -> Unit by { context: DI.Builder ->
    with(context) {
        // A provider builds a new instance on every retrieval, so nothing here is shared unless it
        // is bound as a singleton.
        bindProvider<Searcher> { TextProviderFactory(this) }

        bindProvider<AssetListApi> { AssetListApiProvider(directDI) }

        bindProvider<TagStore> { TagStoreProvider(directDI) }

        // One instance per container, shared by every consumer of RemoteDataSource.
        bindSingleton<RemoteDataSource> { RemoteDataSourceSingleton(directDI) }

        bindProvider<AssetPullingAgent> { AssetPullingAgentProvider(directDI) }

        bindProvider<AssetSearchApi> { AssetSearchApiProvider(directDI) }

        // Image editing: the edit endpoints, the manager over them and the gallery.
        bindProvider<ImageEditApi> { ImageAPIImpl(instance(), instance<BaseUrl>().url) }

        bindSingleton<ImagesManager> { ImagesManagerImpl(instance(), instance(), instance(), instance()) }

        bindProvider<EraseBackground> { EraseBackgroundImpl(instance(), instance()) }

        bindProvider<SaveImagesToGalleryUseCase> { SaveImagesToGalleryUseCaseImpl(instance(), instance(), instance()) }

        bind<EditImageController>() with factory { asset: Asset -> AssetServiceFactory(this, asset) }

        // A plain retrieval with no argument gets this binding; retrieval with a CollectionId gets
        // the factory below, since bindings are keyed by argument type too.
        bindProvider<AssetListController> { AssetListControllerProvider(directDI) }

        bindFactory<CollectionId, AssetListController> { collectionId: CollectionId -> AssetListControllerFactory(directDI, collectionId) }

        bind<AssetDetailController>() with factory { asset: Asset.ImageAsset -> AssetStateFactory(this, asset) }

        // The caller supplies the TagStore, so the provider-bound TagStore is not used here.
        bindFactory<TagStore, AssetListStateHolder> { tagStore: TagStore -> AssetServiceFactory2(directDI, tagStore) }

        bindProvider<AssetListStateHolder> { AssetServiceFactory2(directDI, instance()) }

        bindProvider<AssetListFlowController> { AssetListFlowControllerProvider(directDI) }

        // A new controller per call; instances for equal ids are not shared.
        bindFactory<CollectionId, AssetListFlowController> { collectionId: CollectionId -> AssetListFlowControllerFactory(directDI, collectionId) }

        bindProvider<AssetGridController> { FilterProviderFactory(this) }

        bind<AssetGridController>() with factory { filter: AssetFilter -> FilteredAssetFactory(this, filter) }
    }
}

/**
 * The assets module: the remote asset source, tags, pulling, image editing and the asset screens.
 */
val assetsModule by DI.Module { BindingsInitializer(this) }
