package asset.list.flow

import asset.Asset

/** Navigate to image editor. */
public data class EditImageAction(public val asset: Asset.ImageAsset) : ScreenEvent {
    /**
     * Drops the Action suffix from the name that logs show.
     */
    override fun toString() = "EditImage(asset=$asset)"
}
