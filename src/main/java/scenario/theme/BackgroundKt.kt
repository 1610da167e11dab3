package scenario.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Provides the configuration options for [ScenarioBackground], such as default color and elevation.
 */
val LocalBackgroundTheme: ProvidableCompositionLocal<BackgroundTheme> = staticCompositionLocalOf { BackgroundTheme() }

/**
 * A full-size background built on a [Surface] that lays out its [content] inside a [Box].
 *
 * The surface's own tonal elevation is reset to 0.dp for the content through
 * [LocalAbsoluteTonalElevation].
 *
 * @param modifier The modifier to be applied to the background.
 * @param color The background color. [Color.Unspecified] is drawn as [Color.Transparent].
 * @param tonalElevation The tonal elevation of the surface. [Dp.Unspecified] is treated as 0.dp.
 * @param content Composable shown inside the background.
 */
@Composable
fun ScenarioBackground(
    modifier: Modifier = Modifier,
    color: Color = LocalBackgroundTheme.current.color,
    tonalElevation: Dp = LocalBackgroundTheme.current.tonalElevation,
    content: @Composable BoxScope.() -> Unit
) {
    // An unspecified color becomes transparent, so the surface paints nothing rather than some
    // default fill.
    val calculatedColor = if (color == Color.Unspecified) {
        Color.Transparent
    } else {
        color
    }
    // An unspecified elevation falls back to 0.dp
    val calculatedTonalElevation = if (tonalElevation == Dp.Unspecified) 0.dp else tonalElevation
    // fillMaxSize is appended after the caller's modifier, so the background always fills its
    // available space.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = calculatedColor,
        tonalElevation = calculatedTonalElevation,
    ) {
        // Child surfaces add their own elevation to this local. Resetting it to 0.dp keeps this
        // background's elevation out of their tint.
        CompositionLocalProvider(
            LocalAbsoluteTonalElevation provides 0.dp
        ) {
            Box(Modifier.fillMaxSize()) { content() }
        }
    }
}
