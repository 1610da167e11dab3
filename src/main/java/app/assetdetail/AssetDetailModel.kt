package app.assetdetail

import app.loadstate.LoadState
import asset.Asset.ImageAsset
import mvi.ViewState

data class AssetDetailModel(
    val highlightedAsset: ImageAsset,
    val assets: List<ImageAsset> = emptyList(),
    val state: LoadState = LoadState.Idle,
    val modal: Modal = Modal.None,
    val expandedDetails: Boolean = false,
) : ViewState {
    /**
     * Shows the asset by its id value and only the count of assets. The modal prints in
     * full, including any collection list.
     */
    override fun toString(): String =
        "AssetDetailModel(" +
            "highlightedAsset=${highlightedAsset.id.value}, " +
            "assets=${assets.size}, " +
            "state=$state, " +
            "modal=$modal, " +
            "expandedDetails=$expandedDetails" +
            ")"
}
