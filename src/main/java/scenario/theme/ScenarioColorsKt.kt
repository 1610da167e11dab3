package scenario.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * CompositionLocal that propagates the [ScenarioColors] down the content.
 */
val LocalScenarioPalette = compositionLocalOf<ScenarioColors> { error("No ScenarioPalette provided") }

/**
 * There is no default value, so reading this without a provider throws.
 */
private val LocalMaterialColorScheme =
    compositionLocalOf<ColorScheme> { error("No Scenario Material Design color scheme provided") }

/**
 * Returns a transformed [color] using the provided [hTransform], [sTransform], [lTransform] and [aTransform]
 *
 * @param color The color to be transformed.
 * @param hTransform (optional) The transformation we want to apply to the hue of [color].
 * @param sTransform (optional) The transformation we want to apply to the saturation of [color].
 * @param lTransform (optional) The transformation we want to apply to the lightness of [color].
 * @param aTransform (optional) The transformation we want to apply to the alpha of [color].
 */
fun transformColor(
    color: Color,
    hTransform: (Float) -> Float = { it },
    sTransform: (Float) -> Float = { it },
    lTransform: (Float) -> Float = { it },
    aTransform: (Float) -> Float = { it }
): Color {
    // Only hue, saturation and lightness are read. The input color's alpha is not used.
    val (h, s, l) = color.toHsl()
    // The alpha transform always receives 1f. Results must stay within 0-360 for hue and 0-1 for
    // the others, which Color.hsl requires.
    return Color.hsl(
        hTransform(h),
        sTransform(s),
        lTransform(l),
        aTransform(1f)
    )
}

/**
 * Returns the HSL representation of this [Color] instance.
 *
 * Hue is in the range 0-360, saturation and lightness are in the range 0-1.
 */
fun Color.toHsl(): HSLColor {
    val hsl = floatArrayOf(0f, 0f, 0f)
    // Channels are scaled from 0-1 to 0-255 and truncated. For example, red 0.5 becomes 127.
    ColorUtils.RGBToHSL(
        (red * 0xff).toInt(),
        (green * 0xff).toInt(),
        (blue * 0xff).toInt(),
        hsl
    )
    return HSLColor(hsl[0], hsl[1], hsl[2])
}

/**
 * Several Material roles reuse the same Scenario color. For example, background takes
 * primaryContainer and surface takes secondaryContainer.
 */
fun ScenarioColors.toMaterialColorScheme(): ColorScheme {
    return ColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryContainer,
        onPrimaryContainer = onPrimaryContainer,
        inversePrimary = inversePrimary,
        secondary = secondary,
        onSecondary = onSecondary,
        secondaryContainer = secondaryContainer,
        onSecondaryContainer = onSecondary,
        tertiary = tertiary,
        onTertiary = onTertiary,
        tertiaryContainer = tertiary,
        onTertiaryContainer = onTertiary,
        background = primaryContainer,
        onBackground = onPrimaryContainer,
        surface = secondaryContainer,
        onSurface = onSecondary,
        surfaceVariant = secondaryContainer,
        onSurfaceVariant = onTertiary,
        surfaceTint = secondaryContainer,
        inverseSurface = inverseSurface,
        inverseOnSurface = inverseOnSurface,
        error = error,
        onError = onPrimaryContainer,
        errorContainer = error,
        onErrorContainer = onPrimaryContainer,
        outline = outline,
        outlineVariant = outlineVariant,
        scrim = scrim
    )
}
