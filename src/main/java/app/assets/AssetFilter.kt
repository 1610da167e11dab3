package app.assets

import app.collections.AssetCollection
import asset.metadata.AssetType

sealed interface AssetFilter {
    data class ByType(val type: AssetType) : AssetFilter
    data class ByCollection(val collection: AssetCollection) : AssetFilter

    companion object {
        /**
         * Default filter used by FetchAssetsConfig; it selects only Inference-type assets.
         */
        val inferenceFilter = ByType(AssetType.Inference)
    }
}
