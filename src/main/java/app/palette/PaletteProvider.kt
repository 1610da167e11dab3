/*
 * Abstraction for any source of the public palette set, such as JsonPaletteProvider.
 */
package app.palette

import entity.configuration.PixelatePublicPalettesEntity

interface PaletteProvider {
    fun getPalettes(): PixelatePublicPalettesEntity
}
