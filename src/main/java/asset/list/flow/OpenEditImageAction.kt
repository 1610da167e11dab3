package asset.list.flow

import asset.Asset

/** Navigates to the image editor for the given asset. */
internal data class OpenEditImageAction(val asset: Asset.ImageAsset) : NavEvent {
    /**
     * Drops the Action suffix from the name that logs show.
     */
    override fun toString() = "OpenEditImage(asset=$asset)"
}
