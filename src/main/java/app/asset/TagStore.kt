/*
 * Declares an observable store of image assets that callers read through a StateFlow and change by
 * merging, replacing, removing by id or clearing.
 */
package app.asset

import asset.Asset
import asset.AssetId
import kotlinx.coroutines.flow.StateFlow

/** Beobachtbare Tag-Speicherung. */
interface TagStore {
    fun observeTags(): StateFlow<List<Asset.ImageAsset>>
    suspend fun addTags(assets: List<Asset.ImageAsset>)
    suspend fun replaceTags(assets: List<Asset.ImageAsset>)
    suspend fun addTag(asset: Asset.ImageAsset)
    suspend fun removeTagsById(ids: List<AssetId>)
    fun clear(): Result<Unit>
}
