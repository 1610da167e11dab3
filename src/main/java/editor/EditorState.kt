package editor

import asset.Asset
import mvi.ViewState
import pixelate.ColorPalette
import pixelate.PixelateParameters
import app.domain.upscale.UpscaleParameters

sealed interface EditorState: ViewState {
    /**
     * Every variant carries the asset, so moving between Page, Upscale and Pixelate keeps the same
     * asset.
     */
    sealed interface AssetState: EditorState {
        val asset: Asset

        data class Page(
            override val asset: Asset,
            val removingBackground: Boolean = false,
            // The result is unsaved and leaving waits for the user's confirmation.
            val leaving: Boolean = false
        ): AssetState

        data class Upscale(
            override val asset: Asset,
            val parameters: UpscaleParameters = UpscaleParameters(),
            val upscaling: Boolean = false
        ): AssetState

        data class Pixelate(
            override val asset: Asset,
            val parameters: PixelateParameters = PixelateParameters(),
            val customColorPalettes: List<ColorPalette> = emptyList(),
            val publicColorPalettes: List<ColorPalette> = emptyList(),
            val pixelating: Boolean = false
        ): AssetState
    }

    /**
     * Init is the only state with no asset.
     */
    data object Init: EditorState
}

/** The editor's state under the name the search and generation flows use. */
typealias EditImageState = EditorState
