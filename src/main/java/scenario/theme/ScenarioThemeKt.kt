/*
 * Builds the app theme: it picks a light or dark palette and tints the status bar to match. It
 * then provides the palette, shapes, typography and background as composition locals around a
 * MaterialTheme whose colors come from the same palette.
 */
package scenario.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun ScenarioTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val palette = if (darkTheme) {
        Assets.dark()
    } else {
        Assets.light()
    }

    val view = LocalView.current
    // Preview rendering skips the window work; everywhere else the view's context must be an
    // Activity, or the cast throws.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = palette.background.toArgb()
            // A light status bar appearance means dark icons, so it is on only for the light
            // palette.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    CompositionLocalProvider(
        LocalBackgroundTheme provides BackgroundTheme(palette.background),
        LocalTypography provides typography,
        LocalScenarioPalette provides palette,
        LocalShapes provides shapes
    ) {
        MaterialTheme(
            colorScheme = palette.toMaterialColorScheme(),
            content = content,
        )
    }
}
