/*
 * Builds an AssetListStateHolder around a TagStore given by the caller, with every other
 * collaborator taken from the container. Each instance() call takes its type from the named
 * constructor parameter it fills, so changing a parameter's type in AssetListStateHolder changes
 * which binding is looked up.
 */
package app.bindings

import app.asset.TagStore
import app.assetlist.AssetListStateHolder
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * The caller's TagStore goes in as the first positional argument, under the name observableAssets.
 */
internal val AssetServiceFactory2: DirectDI.(TagStore) -> AssetListStateHolder = { observableAssets ->
    AssetListStateHolder(
        observableAssets,
        saveImagesToGallery = instance(),
        deleteAssetsByIds = instance(),
        updateAssetDetail = instance(),
        addTagByAssetId = instance(),
        removeTagByAssetId = instance(),
        updateTagByAssetId = instance(),
        addAssetsToCollection = instance(),
        removeAssetsFromCollection = instance(),
        notificationManager = instance(),
        logAnalytics = instance()
    )
}
