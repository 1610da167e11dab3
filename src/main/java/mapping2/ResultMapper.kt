package mapping2

import app.util.ColorUtils
import entity.configuration.PixelatePublicPaletteEntity
import pixelate.ColorPalette
import pixelate.RGBColor

/**
 * If any hex string fails to parse, the whole palette gets an empty colour list.
 */
fun PixelatePublicPaletteEntity.toResult(): ColorPalette {
  return ColorPalette.PublicPalette(
    id = id,
    name = name,
    colors = runCatching { colors.map { ColorUtils.parseHexColor(hex = it) } }.getOrDefault(listOf())
  )
}

fun RGBColor.toIntegerList(): List<Int> {
  return listOf(
    red,
    green,
    blue
  )
}
