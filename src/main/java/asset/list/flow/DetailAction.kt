package asset.list.flow

import asset.Asset

/** Navigate to asset detail. */
public data class DetailAction(public val asset: Asset.ImageAsset) : ScreenEvent {
    /**
     * Drops the Action suffix from the name that logs show.
     */
    override fun toString() = "Detail(asset=$asset)"
}
