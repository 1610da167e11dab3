package pixelate

/**
 * Sealed: every palette is either Public, with id and name, or Custom.
 */
sealed interface ColorPalette {
    val colors: List<RGBColor>

    /**
     * Represents a public color palette.
     */
    data class Public(val id: String, val name: String, override val colors: List<RGBColor>) : ColorPalette

    /**
     * Represents a custom color palette provided as a list of RGBColor.
     */
    data class Custom(override val colors: List<RGBColor>) : ColorPalette
}
