package app.home.flow

import asset.Asset.ImageAsset

/**
 * User intent to open the asset detail.
 */
data class OpenAssetDetail(val asset: ImageAsset) : HomeFlowIntent
