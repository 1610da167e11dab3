/*
 * Models the asset browser screen as a sealed set of states, each carrying an asset filter, a
 * thumbnail size and a grid layout. Loading starts from default settings and Empty holds settings
 * with no assets. The two Loaded variants add the image list, a UiState and the open Modal, and
 * Selectable also tracks selected assets. The member copyWith changes fields while keeping the
 * concrete variant, and the file-level extension turns a Loading or Empty state into a Scrollable
 * one. isStateNotNormal sorts states by whether their UiState is normal.
 */
package app.asset.browser

import app.assets.AssetFilter
import asset.Asset.ImageAsset
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import imagegrid.UiState
import mvi.ViewState

sealed interface BrowserState : ViewState {
    /**
     * Every variant carries these three, which lets the copyWith extension keep them when a
     * Loading or Empty state becomes Scrollable.
     */
    val assetFilter: AssetFilter
    val thumbnailSize: ThumbnailSize
    val gridLayout: LayoutMode

    /**
     * This is the only variant with defaults for all three settings, so Loading() can be built
     * with no arguments and starts with AssetFilter.inferenceFilter.
     */
    data class Loading(
        override val assetFilter: AssetFilter = AssetFilter.inferenceFilter,
        override val thumbnailSize: ThumbnailSize = ThumbnailSize.defaultSize,
        override val gridLayout: LayoutMode = LayoutMode.defaultMode
    ) : BrowserState

    /**
     * It has no defaults, so whoever builds it must supply all three settings.
     */
    data class Empty(
        override val assetFilter: AssetFilter,
        override val thumbnailSize: ThumbnailSize,
        override val gridLayout: LayoutMode,
    ) : BrowserState

    /**
     * Selectable and Scrollable implement it here, sharing the asset list, UiState and modal on
     * top of the common settings.
     */
    sealed interface Loaded : BrowserState {
        val assets: List<ImageAsset>
        val state: UiState
        override val assetFilter: AssetFilter
        override val thumbnailSize: ThumbnailSize
        override val gridLayout: LayoutMode
        val modal: Modal

        /**
         * Every parameter defaults to the current value, so callers name only what changes, and
         * each implementation returns its own type, so a Selectable stays Selectable.
         */
        fun copyWith(
            assets: List<ImageAsset> = this.assets,
            state: UiState = this.state,
            thumbnailSize: ThumbnailSize = this.thumbnailSize,
            gridLayout: LayoutMode = this.gridLayout,
            modal: Modal = this.modal,
            assetFilter: AssetFilter = this.assetFilter
        ): Loaded
    }

    /**
     * ConsistentCopyVisibility makes the generated copy internal like the constructor, so code
     * outside the module must go through copyWith.
     */
    @ConsistentCopyVisibility
    data class Selectable internal constructor(
        override val assets: List<ImageAsset>,
        override val assetFilter: AssetFilter,
        override val state: UiState = UiState.defaultState,
        override val thumbnailSize: ThumbnailSize = ThumbnailSize.defaultSize,
        override val gridLayout: LayoutMode = LayoutMode.defaultMode,
        override val modal: Modal = Modal.None,
        val selectedAssets: List<ImageAsset> = emptyList()
    ) : Loaded {
        /**
         * There is no selection parameter, so copy keeps selectedAssets as they are even when
         * assets is replaced; a selection of 3 stays at 3 after a new list is passed in.
         */
        override fun copyWith(
            assets: List<ImageAsset>,
            state: UiState,
            thumbnailSize: ThumbnailSize,
            gridLayout: LayoutMode,
            modal: Modal,
            assetFilter: AssetFilter
        ): Loaded {
            return copy(
                assets = assets,
                assetFilter = assetFilter,
                state = state,
                thumbnailSize = thumbnailSize,
                gridLayout = gridLayout,
                modal = modal
            )
        }
        /**
         * Prints list sizes rather than the lists themselves, so a state with 500 assets and 2
         * selected logs assets=500,selectedAssets=2.
         */
        override fun toString(): String = buildString {
            append("Selectable(")
            append("assetFilter=$assetFilter, ")
            append("assets=${assets.size},")
            append("selectedAssets=${selectedAssets.size},")
            append("state=$state,")
            append("thumbnailSize=$thumbnailSize,")
            append("gridLayout=$gridLayout,")
            append("modal=$modal")
            append(")")
        }
    }

    /**
     * It has the same shape as Selectable without a selection list, and its copy is likewise
     * internal.
     */
    @ConsistentCopyVisibility
    data class Scrollable internal constructor(
        override val assets: List<ImageAsset>,
        override val assetFilter: AssetFilter,
        override val state: UiState = UiState.defaultState,
        override val thumbnailSize: ThumbnailSize = ThumbnailSize.defaultSize,
        override val gridLayout: LayoutMode = LayoutMode.defaultMode,
        override val modal: Modal = Modal.None,
    ) : Loaded {
        /**
         * Every field is taken from the arguments, so this method always returns a Scrollable.
         */
        override fun copyWith(
            assets: List<ImageAsset>,
            state: UiState,
            thumbnailSize: ThumbnailSize,
            gridLayout: LayoutMode,
            modal: Modal,
            assetFilter: AssetFilter
        ): Loaded {
            return copy(
                assets = assets,
                assetFilter = assetFilter,
                state = state,
                thumbnailSize = thumbnailSize,
                gridLayout = gridLayout,
                modal = modal
            )
        }
        /**
         * Uses the same size-only format as Selectable's toString, without a selection count.
         */
        override fun toString(): String = buildString {
            append("Scrollable(")
            append("assetFilter=$assetFilter,")
            append("assets=${assets.size},")
            append("state=$state,")
            append("thumbnailSize=$thumbnailSize,")
            append("gridLayout=$gridLayout,")
            append("modal=$modal")
            append(")")
        }
    }
}

// States that are not loaded yet become a Scrollable state, keeping the filter, size and layout.
internal fun BrowserState.copyWith(
    assets: List<ImageAsset>? = null,
    state: UiState? = null,
    thumbnailSize: ThumbnailSize? = null,
    gridLayout: LayoutMode? = null,
    modal: Modal? = null,
    assetFilter: AssetFilter? = null
): BrowserState.Loaded {
    // Null means keep the current value. For Loading and Empty the modal argument is dropped, so
    // the result always has Modal.None, and unset size and layout keep this state's values.
    return when (this) {
        is BrowserState.Loaded -> copyWith(
            assets = assets ?: this.assets,
            state = state ?: this.state,
            thumbnailSize = thumbnailSize ?: this.thumbnailSize,
            gridLayout = gridLayout ?: this.gridLayout,
            modal = modal ?: this.modal,
            assetFilter = assetFilter ?: this.assetFilter
        )
        is BrowserState.Loading,
        is BrowserState.Empty -> BrowserState.Scrollable(
            assets = assets ?: emptyList(),
            state = state ?: UiState.defaultState,
            thumbnailSize = thumbnailSize ?: this.thumbnailSize,
            gridLayout = gridLayout ?: this.gridLayout,
            assetFilter = assetFilter ?: this.assetFilter
        )
    }
}

/**
 * Loading counts as not normal and Empty as normal. A Loaded state is not normal whenever its
 * UiState is anything other than UiState.Normal.
 */
val BrowserState.isStateNotNormal: Boolean
    get() = when (this) {
        is BrowserState.Loading -> true
        is BrowserState.Empty -> false
        is BrowserState.Loaded -> state != UiState.Normal
    }
