package app.util

import asset.Asset.AssetImage
import asset.AssetId

// Keeps the newer asset; when the other one is not older, its missing model and parameters are taken from the first.
fun mergeAsset(asset: AssetImage, otherAsset: AssetImage): AssetImage {
    // Only a strictly newer first asset wins outright; on equal timestamps the second asset is
    // kept.
    return if (asset.updatedAt > otherAsset.updatedAt) {
        asset
    } else {
        otherAsset.copy(
            model = otherAsset.model ?: asset.model,
            parameters = otherAsset.parameters ?: asset.parameters,
        )
    }
}

/**
 * Order is preserved: initial assets (merged where ids match) come first, then unmatched new
 * assets.
 */
fun mergeAssetLists(initialAssetList: List<AssetImage>, assetList: List<AssetImage>): List<AssetImage> {
    val updatedInitialAssetEntries = run {
        // Duplicate ids in the initial list collapse to the last one.
        val map = initialAssetList.associateBy { AssetId(it.assetId) }.toMutableMap()

        assetList.forEach { newAsset ->
            map[AssetId(newAsset.assetId)]?.also { asset ->
                map[AssetId(newAsset.assetId)] = mergeAsset(asset, newAsset)
            }
        }
        map
    }

    val newAssetEntries = assetList.filter {
        updatedInitialAssetEntries.keys.contains(AssetId(it.assetId))
            .not()
    }
    return updatedInitialAssetEntries.values.toList() + newAssetEntries
}
