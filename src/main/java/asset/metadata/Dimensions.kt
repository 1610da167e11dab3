/*
 * Width-height pair with a list of preset sizes that an image can be snapped to by nearest aspect
 * ratio; toString gives text such as 512x768.
 */
package asset.metadata

import kotlin.math.absoluteValue

data class Dimensions(
    val width: Int,
    val height: Int,
) {
    override fun toString(): String = "${width}x$height"

    companion object {
        val default = Dimensions(512, 512)

        /**
         * Presets run from widest to tallest, each with one side of 512. For a 1920x1080 image
         * (ratio 1.778), findClosest picks 912x512 (1.781); on a tie minBy keeps the first preset.
         */
        val presets = listOf(
            Dimensions(912, 512),
            Dimensions(768, 512),
            Dimensions(704, 512),
            Dimensions(688, 512),
            Dimensions(640, 512),
            Dimensions(576, 512),
            Dimensions(512, 512),
            Dimensions(512, 576),
            Dimensions(512, 640),
            Dimensions(512, 688),
            Dimensions(512, 704),
            Dimensions(512, 768),
            Dimensions(512, 912),
        )

        // Picks the preset whose aspect ratio is nearest to the given dimensions.
        fun findClosest(imageDimensions: Dimensions): Dimensions = presets.minBy { preset ->
            (preset.aspectRatio() - imageDimensions.aspectRatio()).absoluteValue
        }
    }
}
