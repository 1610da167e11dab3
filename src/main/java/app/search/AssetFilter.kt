package app.search

import asset.Asset

/** Filter applied to assets */
sealed interface AssetFilter {
    /** No filtering */
    data object None : AssetFilter

    /** Filter by specific asset */
    data class ByAsset(val asset: Asset.ImageAsset) : AssetFilter

    /** Filter just on assets that are currently uploading */
    data object UploadingAsset : AssetFilter
}
