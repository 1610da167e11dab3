package app.home.flow

import asset.Asset.ImageAsset

/**
 * User intent to open the image editor.
 */
data class OpenEditImage(val asset: ImageAsset) : HomeFlowIntent
