package app.ui.theme

import scenario.theme.ScenarioTheme

/**
 * The app theme (colors, typography, shapes) under the name the screens of this package import.
 */
typealias AppTheme = ScenarioTheme
