package app.assetlist

import app.loadstate.LoadState
import asset.Asset
import mvi.ViewState

/** Model holding the list of assets and their load state. */
data class AssetListStateHolderModel(
    val assets: List<Asset.ImageAsset>,
    val state: LoadState
): ViewState {

    /**
     * Prints only the asset count, not each asset, keeping output short for large lists.
     */
    override fun toString() =
        "AssetListStateHolderModel(" +
            "assets: ${assets.size}, " +
            "state: $state" +
            ")"

    companion object {
        val EMPTY = AssetListStateHolderModel(emptyList(), LoadState.Idle)
    }
}
