/*
 * Maps public palette entities into domain palettes and flattens RGB colors into integer lists.
 */
package mapping2

import app.util.parseHexColor
import entity.configuration.PixelatePublicPaletteEntity
import pixelate.ColorPalette
import pixelate.RGBColor

fun PixelatePublicPaletteEntity.toResult(): ColorPalette {
  return ColorPalette.Public(
    id = id,
    name = name,
    colors = runCatching { colors.map { it.parseHexColor() } }.getOrDefault(listOf())
  )
}

/**
 * The order is always red, green, blue.
 */
fun RGBColor.toIntegerList(): List<Int> {
  return listOf(
    red,
    green,
    blue
  )
}
