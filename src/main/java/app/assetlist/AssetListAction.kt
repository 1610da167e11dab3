/*
 * Describes the requests an asset list can dispatch as mvi actions, each a data class or object
 * carrying only the assets and values it needs. Because the interface is sealed, a `when` over it
 * can be exhaustive.
 */
package app.assetlist

import app.collection3.Collection as Collection2
import asset.Asset
import mvi.Action

sealed interface AssetListAction : Action {

    /** Save the given [assets] */
    data class SaveAssets(val assets: List<Asset.ImageAsset>) : AssetListAction

    /** Delete the given [assets] */
    data class DeleteAssets(val assets: List<Asset.ImageAsset>) : AssetListAction

    /**
     * Update the given [collection] with the given [assets].
     */
    data class UpdateCollection(
        val collection: Collection2,
        val assets: List<Asset.ImageAsset>
    ) : AssetListAction

    data class LoadAssetDetail(val asset: Asset.ImageAsset) : AssetListAction

    data object Clear : AssetListAction
    /**
     * Every tag action exposes its target asset, so a handler can read it without matching each
     * subtype.
     */
    sealed interface TagAction : AssetListAction {
        val asset: Asset.ImageAsset

        data class Add(override val asset: Asset.ImageAsset, val tag: String) : TagAction
        /**
         * The tag to replace is found by its old value, not by position.
         */
        data class Update(override val asset: Asset.ImageAsset, val oldTag: String, val newTag: String) : TagAction
        data class Remove(override val asset: Asset.ImageAsset, val tag: String) : TagAction
    }
}
