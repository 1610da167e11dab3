package app.home.flow

import asset.ImageAsset

/**
 * User intent to open the asset detail.
 */
data class OpenAssetDetail(val asset: ImageAsset) : HomeFlowIntent
