package app.bindings

import api.AssetBatchApi
import api.AssetListApi
import api.Searcher
import app.asset.AssetSearchApi
import app.asset.RemoteDataSource
import app.asset.TagStore
import app.asset.usecase.AddTagUseCase
import app.asset.usecase.AssetByUriUseCase
import app.asset.usecase.AssetDetailUseCase
import app.asset.usecase.AssetPullingAgent
import app.asset.usecase.FetchAssetsUseCase
import app.asset.usecase.ImageAspectRatioUseCase
import app.asset.usecase.PullAssetsUseCase
import app.asset.usecase.RemoveAssetsFromCollection
import app.asset.usecase.TaggedAssetUseCase
import app.asset.usecase.UpdateTagByAssetIdUseCase
import app.assetdetail.AssetDetailController
import app.assetlist.AssetListStateHolder
import app.assets.AssetFilter
import app.assets.presentation.AssetListController
import app.images.PixelateImage
import app.images.UpscaleImage
import app.asset.browser.AssetGridController
import app.tags.TaggedAssetsController
import asset.Asset
import asset.list.flow.AssetListFlowController
import collection3.CollectionId
import editor.EditImageController
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * Used as the init block of a DI container. Bindings are resolved lazily, so their order here does
 * not matter; each type and argument pair may be bound only once unless overriding is allowed.
 */
internal object BindingsInitializer : (DI.Builder) -> Unit by { context: DI.Builder ->
    with(context) {
        // A provider builds a new instance on every retrieval, so nothing here is shared unless it
        // is bound as a singleton.
        bindProvider<AssetBatchApi> { AssetBatchApi(instance()) }

        bindProvider<Searcher> { Searcher(instance()) }

        bindProvider<AssetListApi> { AssetListApi(instance()) }

        bindProvider<TagStore> { TagStore(instance(), instance()) }

        // The only singleton: one instance per container, shared by every consumer of
        // RemoteDataSource.
        bindSingleton<RemoteDataSource> { AssetViaGatewayClient(instance()) }

        bindProvider<AssetPullingAgent> { AssetPullingAgent(instance()) }

        bindProvider<AssetSearchApi> { AssetSearchClient(instance()) }

        bindProvider<FetchAssetsUseCase> { FetchAssetsUseCase(instance()) }

        bindProvider<RemoveAssetsFromCollection> { RemoveAssetsFromCollection(instance()) }

        bindProvider<AssetDetailUseCase> { AssetDetailProvider(instance(), instance()) }

        bindProvider<PullAssetsUseCase> { PullAssetsUseCase(instance(), instance()) }

        bindProvider<AssetByUriUseCase> { AssetByUriUseCase(instance()) }

        bindProvider<UpscaleImage> { UpscaleUseCase(instance()) }

        bindProvider<PixelateImage> { PixelateImage(instance(), instance()) }

        bindProvider<ImageAspectRatioUseCase> { ImageAspectRatioUseCase(instance()) }

        bindProvider<AddTagUseCase> { AddTagUseCase(instance()) }

        bindProvider<TaggedAssetUseCase> { TaggedAssetUseCase(instance()) }

        bindProvider<UpdateTagByAssetIdUseCase> { UpdateTagByAssetIdUseCase(instance()) }

        bindFactory<Asset, EditImageController> { asset: Asset -> EditImageController(asset) }

        // A plain retrieval with no argument gets this binding; retrieval with an AssetFilter gets
        // the factory below, since bindings are keyed by argument type too.
        bindProvider<AssetListController> { AssetListController() }

        bindFactory<AssetFilter, AssetListController> { filter: AssetFilter -> AssetListController(filter) }

        bindFactory<Asset.ImageAsset, AssetDetailController> { asset: Asset.ImageAsset -> AssetDetailPresenter(instance(), asset) }

        // The caller supplies the TagStore, so the provider-bound TagStore is not used here.
        bindFactory<TagStore, TaggedAssetsController> { tagStore: TagStore -> TaggedAssetsController(tagStore) }

        bindProvider<AssetListStateHolder> { AssetListStateHolder(instance()) }

        bindProvider<AssetListFlowController> { AssetListFlowController(instance()) }

        // A new controller per call; instances for equal ids are not shared.
        bindFactory<CollectionId, AssetListFlowController> { collectionId: CollectionId -> AssetListFlowController(instance(), collectionId) }

        bindProvider<AssetGridController> { AssetGridController(instance()) }

        bindFactory<CollectionId, AssetGridController> { collectionId: CollectionId -> AssetGridController(instance(), collectionId) }
    }
}
