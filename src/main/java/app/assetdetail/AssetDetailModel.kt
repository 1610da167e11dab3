package app.assetdetail

import app.loadstate.LoadState
import asset.Asset.ImageAsset
import asset.AssetId
import mvi.ViewState

data class AssetDetailModel(
    val highlightedAsset: ImageAsset,
    val assets: List<ImageAsset> = emptyList(),
    val state: LoadState = LoadState.Idle,
    val modal: Modal = Modal.None,
    val expandedDetails: Boolean = false,
) : ViewState {
    /**
     * Shows the asset through AssetId.describe and only the count of assets. The modal prints in
     * full, including any collection list.
     */
    override fun toString(): String =
        "AssetDetailModel(" +
            "highlightedAsset=${AssetId.describe(highlightedAsset.assetId)}, " +
            "assets=${assets.size}, " +
            "state=$state, " +
            "modal=$modal, " +
            "expandedDetails=$expandedDetails" +
            ")"
}
