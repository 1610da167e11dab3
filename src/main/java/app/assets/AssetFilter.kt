/*
 * Describes how an asset fetch is narrowed: by asset type or by collection, but not both at once.
 */
package app.assets

import app.collection3.Collection
import asset.metadata.AssetType

sealed interface AssetFilter {
    data class ByType(val type: AssetType) : AssetFilter
    data class ByCollection(val collection: Collection) : AssetFilter

    companion object {
        val inferenceFilter = ByType(AssetType.Inference)
    }
}
