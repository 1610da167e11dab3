/*
 * Contract for a read-only provider of color palettes.
 */
package app.state

import pixelate.ColorPalette

interface PaletteSource {
    fun getPalettes(): Collection<ColorPalette>
}
