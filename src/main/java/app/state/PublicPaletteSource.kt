package app.state

import app.palette.PaletteProvider
import mapping2.toResult
import pixelate.ColorPalette

/**
 * Fetches public palettes once, when the object is built, maps each entry to a ColorPalette, and
 * serves that cached list.
 */
class PublicPaletteSource(
    pixelatePublicPalettesReader: PaletteProvider
) : PaletteSource {
    private val palettes = mutableListOf<ColorPalette>()

    init {
        // The whole mapping sits inside one runCatching, so a single failing entry leaves the list
        // empty.
        palettes.addAll(
            runCatching {
                pixelatePublicPalettesReader.getPalettes()
                    .colorPalettes
                    .map { it.toResult() }
            }.getOrDefault(emptyList())
        )
    }

    override fun getPalettes(): Collection<ColorPalette> {
        return palettes
    }
}
