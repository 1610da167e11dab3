package app.home.flow

import asset.Asset.ImageAsset

/**
 * Image editor page state.
 */
data class EditImage(val asset: ImageAsset) : HomeFlowState
