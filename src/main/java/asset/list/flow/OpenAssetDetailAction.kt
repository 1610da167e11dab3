package asset.list.flow

import asset.Asset

/** Navigates to asset detail for the given asset. */
internal data class OpenAssetDetailAction(val asset: Asset.ImageAsset) : NavEvent {
    /**
     * Drops the Action suffix from the name that logs show.
     */
    override fun toString() = "OpenAssetDetail(asset=$asset)"
}
