/*
 * Holds one serializable color as separate red, green and blue integer channels.
 */
package pixelate

import kotlinx.serialization.Serializable

@Serializable
data class RGBColor(val red: Int, val green: Int, val blue: Int) {
    companion object {
        val BLACK = RGBColor(0, 0, 0)
    }
}
