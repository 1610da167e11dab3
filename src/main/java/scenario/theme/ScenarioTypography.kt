/*
 * Holds the app's eighteen text styles as one immutable value, with extra getters that name styles
 * by role and simply return one of the stored styles.
 */
package scenario.theme

import androidx.compose.ui.text.TextStyle

data class ScenarioTypography(
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val title4: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val body3: TextStyle,
    val body1Bold: TextStyle,
    val body2Bold: TextStyle,
    val body3Bold: TextStyle,
    val paragraph1: TextStyle,
    val paragraph2: TextStyle,
    val paragraph1Bold: TextStyle,
    val paragraph2Bold: TextStyle,
    val buttonLarge: TextStyle,
    val buttonDefault: TextStyle,
    val buttonSmall: TextStyle,
    val buttonTiny: TextStyle,
) {
    /**
     * Aliases hold no state of their own, so a copy() that changes body1 also changes body and
     * input; for example, label returns body3.
     */
    val body: TextStyle get() = body1
    val bodyMedium: TextStyle get() = body2
    val input: TextStyle get() = body1
    val label: TextStyle get() = body3
    val labelLarge: TextStyle get() = buttonSmall
    val button: TextStyle get() = buttonDefault
    val textStyle: TextStyle get() = buttonLarge
    val textStyleMedium: TextStyle get() = buttonDefault
    val textStyleSmall: TextStyle get() = buttonSmall
}
