package app.util

import pixelate.RGBColor

/**
 * Returns a RGBColor object based on a hash value
 *
 * This method accepts a string value and hashes it and returns
 * a consistent color based on that value
 *
 * @receiver the input hash value
 * @return the [RGBColor] object
 */
fun String.colorFromHash(): RGBColor {
    if (isEmpty()) {
        return RGBColor.BLACK
    }

    var hash = 0

    for (i in indices) {
        val asciiValue = this[i].code
        // Equals hash * 31 + code, wrapping on Int overflow; for "a" this gives 97.
        hash = asciiValue + ((hash shl 5) - hash)
        hash = hash and hash
    }

    var color = RGBColor.BLACK

    for (index in 0..2) {
        // Low byte becomes red, next green, then blue; higher bits are ignored. "a" gives (97, 0,
        // 0).
        val value = hash shr (index * 8) and 0xFF
        color = when (index) {
            0 -> color.copy(red = value)
            1 -> color.copy(green = value)
            2 -> color.copy(blue = value)
            else -> color
        }
    }
    return color
}

/**
 * Returns the hex string equivalent for a [RGBColor] object
 * @receiver the [RGBColor]
 * @return the hex string in the form #rrggbb
 */
fun RGBColor.toHexString(): String {
    // Each channel is padded to two digits, so 10 becomes "0a".
    val r = red.toString(16).padStart(2, '0')
    val g = green.toString(16).padStart(2, '0')
    val b = blue.toString(16).padStart(2, '0')
    return "#$r$g$b"
}

/**
 * Returns the [RGBColor] object based on the hex string value
 * @receiver the input hex string
 * @return the [RGBColor] object
 */
fun String.parseHexColor(): RGBColor {
    // The "#" is optional. Only the low 24 bits are used, so any leading alpha byte is dropped.
    // Non-hex input throws NumberFormatException.
    val hex = substringAfter("#").toLong(16)
    val r = hex shr 16 and 0xFF
    val g = hex shr 8 and 0xFF
    val b = hex and 0xFF
    return RGBColor(red = r.toInt(), green = g.toInt(), blue = b.toInt())
}
