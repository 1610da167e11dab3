/*
 * Binds asset, tag and image-processing interfaces to their implementations in a Kodein DI module.
 * Each binding is a provider, so every retrieval builds a fresh object, and each constructor
 * argument is looked up in the container by the parameter's inferred type when that object is
 * built.
 */
package app.bindings

import api.AssetBatchApi
import api.AssetsApiImpl
import app.images.PixelateImage
import app.images.PixelateImageImpl
import app.images.UpscaleImage
import app.images.UpscaleImageImpl
import app.network.api.BaseUrl
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.instance
import app.asset.usecase.AddTagUseCase
import app.asset.usecase.AddTagUseCaseImpl
import app.asset.usecase.AssetDetailUpdater
import app.asset.usecase.AssetDetailUseCase
import app.asset.usecase.AssetByUriUseCase
import app.asset.usecase.AssetUploadUseCase
import app.asset.usecase.DeleteAssetsByIdsImpl
import app.asset.usecase.PullAssetsUseCase
import app.asset.usecase.FetchAssetsUseCase
import app.asset.usecase.FetchAssetsUseCaseImpl
import app.asset.usecase.FetchAssetById
import app.asset.usecase.GetAssetByIdImpl
import app.asset.usecase.GetImageAspectRatioImpl
import app.asset.usecase.ImageAspectRatioUseCase
import app.asset.usecase.RemoveTagByAssetIdImpl
import app.asset.usecase.TaggedAssetUseCase
import app.asset.usecase.UpdateTagByAssetIdImpl
import app.asset.usecase.UpdateTagByAssetIdUseCase

/**
 * With allowSilentOverride = false, a binding here for a type that is already bound fails instead
 * of quietly replacing the earlier one.
 */
val assetModule by DI.Module(allowSilentOverride = false) {
    bindProvider<AssetBatchApi> {
        // Only the url property of the bound BaseUrl is passed in, read each time an AssetBatchApi
        // is provided.
        AssetsApiImpl(instance(), instance<BaseUrl>().url)
    }
    bindProvider<AssetDetailUseCase> {
        // Each untagged instance() needs exactly one matching binding for its parameter type, or
        // retrieval of this use case fails at runtime.
        AssetDetailUpdater(instance(), instance(), instance())
    }
    bindProvider<PullAssetsUseCase> {
        DeleteAssetsByIdsImpl(instance(), instance(), instance())
    }
    bindProvider<AssetByUriUseCase> {
        AssetUploadUseCase(instance(), instance())
    }
    bindProvider<UpscaleImage> {
        UpscaleImageImpl(instance(), instance())
    }
    bindProvider<PixelateImage> {
        PixelateImageImpl(instance(), instance())
    }
    bindProvider<ImageAspectRatioUseCase> {
        // The HTTP client is the one bound under the "SimpleHttpClient" tag
        GetImageAspectRatioImpl(instance(), instance(), instance("SimpleHttpClient"))
    }
    bindProvider<AddTagUseCase> {
        AddTagUseCaseImpl(instance())
    }
    bindProvider<TaggedAssetUseCase> {
        RemoveTagByAssetIdImpl(instance())
    }
    bindProvider<UpdateTagByAssetIdUseCase> {
        UpdateTagByAssetIdImpl(instance())
    }
    bindProvider<FetchAssetsUseCase> {
        FetchAssetsUseCaseImpl(instance())
    }
    bindProvider<FetchAssetById> {
        GetAssetByIdImpl(instance(), instance(), instance())
    }
}
