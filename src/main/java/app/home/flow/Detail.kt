package app.home.flow

import asset.Asset.ImageAsset

/**
 * Asset detail page state.
 */
data class Detail(val asset: ImageAsset) : HomeFlowState
