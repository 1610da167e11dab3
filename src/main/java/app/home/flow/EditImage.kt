package app.home.flow

import asset.ImageAsset

/**
 * Image editor page state.
 */
data class EditImage(val asset: ImageAsset) : HomeFlowState
