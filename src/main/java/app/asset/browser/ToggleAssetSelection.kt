package app.asset.browser

/** The selection toggle under the name the search graph sends it by. */
typealias ToggleAssetSelection = DeselectAsset
