package scenario.theme

import androidx.compose.runtime.Composable

/**
 * Contains functions to access the current theme values provided at the call site's position in the
 * hierarchy.
 */
object ScenarioTheme {

    /**
     * Retrieves the current [ScenarioColors] at the call site's position in the hierarchy.
     */
    val colors: ScenarioColors
        /**
         * Reading a CompositionLocal requires composition. LocalScenarioPalette has no default, so
         * this throws unless a palette is provided above the caller.
         */
        @Composable
        get() = LocalScenarioPalette.current

    /**
     * Retrieves the current [ScShapes] at the call site's position in the hierarchy.
     */
    val shapes: ScShapes
        @Composable
        get() = LocalShapes.current

    /**
     * Retrieves the current [ScenarioTypography] at the call site's position in the hierarchy.
     */
    val typography: ScenarioTypography
        @Composable
        get() = LocalTypography.current
}
