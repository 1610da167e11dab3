/*
 * Holds one light or dark palette as constructor roles, and derives the other names as getters
 * that return either fixed black or white or one of those roles, so aliases such as text,
 * textColor and textPrimary always follow onBackground of whichever palette instance is in use.
 * These getters have no backing field, so they are not part of the data class's equals, hashCode,
 * copy or toString. Calling copy with a new role changes every alias derived from it.
 */
package scenario.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colors of the Scenario theme, one instance per light or dark palette (see [Assets]).
 * The names after the constructor are the roles the screens read, each one a palette color.
 */
@Immutable
data class ScenarioColors(
    val primary: Color,
    val onPrimary: Color,
    val primaryBold: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val inversePrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val error: Color,
    val errorContainer: Color,
    val outline: Color,
    val outlineVariant: Color,
    val scrim: Color,
    val accent: Color,
    val link: Color,
    val success: Color,
    val destructive: Color,
    val placeholder: Color,
    val snackBarContent: Color,
    val confirmLight: Color,
    val confirmDark: Color,
    val errorLight: Color,
    val errorDark: Color,
    val infoLight: Color,
    val infoDark: Color,
) {
    val black: Color get() = Color.Black
    val white: Color get() = Color.White
    /**
     * darkText is fixed black in every palette instance, unlike text and textPrimary, which take
     * the palette's onBackground.
     */
    val darkText: Color get() = Color.Black
    val text: Color get() = onBackground
    val textColor: Color get() = onBackground
    val textPrimary: Color get() = onBackground
    val textSecondary: Color get() = onSurfaceVariant
    val textError: Color get() = error
    val bgElevated: Color get() = surfaceVariant
    val border: Color get() = outline
    val divider: Color get() = outlineVariant
    val cardBackground: Color get() = surface
    val cardBorder: Color get() = outlineVariant
    val cardText: Color get() = onSurface
    val fieldBackground: Color get() = surfaceVariant
    /**
     * focusedBorder, cursor, highlight, indicator and selection all derive from accent, so
     * changing accent moves all five.
     */
    val focusedBorder: Color get() = accent
    val unfocusedBorder: Color get() = outline
    val cursor: Color get() = accent
    val highlight: Color get() = accent
    val indicator: Color get() = accent
    /**
     * copy replaces only the alpha: whatever accent's own alpha is, selection has accent's red,
     * green and blue at 0.4 alpha.
     */
    val selection: Color get() = accent.copy(alpha = 0.4f)
    val iconBackground: Color get() = surfaceVariant
    val iconPrimary: Color get() = onSurface
    val iconTint: Color get() = onSurface
}
