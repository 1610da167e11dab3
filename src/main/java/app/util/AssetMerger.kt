package app.util

import asset.Asset.ImageAsset

// Keeps the newer asset; when the other one is not older, its missing model and parameters are taken from the first.
fun mergeAsset(asset: ImageAsset, otherAsset: ImageAsset): ImageAsset {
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
fun mergeAssetLists(initialAssetList: List<ImageAsset>, assetList: List<ImageAsset>): List<ImageAsset> {
    val updatedInitialAssetEntries = run {
        // Duplicate ids in the initial list collapse to the last one.
        val map = initialAssetList.associateBy { it.id }.toMutableMap()

        assetList.forEach { newAsset ->
            map[newAsset.id]?.also { asset ->
                map[newAsset.id] = mergeAsset(asset, newAsset)
            }
        }
        map
    }

    val newAssetEntries = assetList.filter {
        updatedInitialAssetEntries.keys.contains(it.id)
            .not()
    }
    return updatedInitialAssetEntries.values.toList() + newAssetEntries
}
