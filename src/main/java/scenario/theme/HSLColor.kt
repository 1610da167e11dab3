package scenario.theme

/**
 * An HSL data class representation that holds hue, saturation and lightness as float values.
 */
data class HSLColor(val h: Float, val s: Float, val l: Float)
