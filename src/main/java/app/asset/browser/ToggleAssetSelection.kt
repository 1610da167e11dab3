package app.asset.browser

import asset.Asset

/**
 * Adds the asset to the selection, or takes it out when already selected; ignored unless the
 * browser is selectable.
 */
data class ToggleAssetSelection(val asset: Asset) : AssetListIntent
