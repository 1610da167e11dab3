package pixelate

/**
 * Parameters used for pixelating an asset.
 *
 * Example usage:
 * ```
 * val pixelateParams = PixelateParameters(
 *     pixelGridSize = PixelGridSize.Medium,
 *     removeNoise = true,
 *     removeBackground = false,
 *     colorPalette = null
 * )
 * ```
 *
 * @property pixelGridSize The grid size for pixelation. Default is [PixelGridSize.Medium].
 * @property removeNoise Whether to remove noise from the image. Default is false.
 * @property removeBackground Whether to remove the background of the asset. Default is false.
 * @property colorPalette Optional color palette. Default is null.
 */
data class PixelateParameters(
    val pixelGridSize: PixelGridSize = PixelGridSize.Medium,
    val removeNoise: Boolean = false,
    val removeBackground: Boolean = false,
    val colorPalette: ColorPalette? = null,
)
