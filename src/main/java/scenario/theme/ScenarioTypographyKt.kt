/*
 * Builds every text style of the app from one shared font family and bundles them into the
 * typography value that ScenarioTheme provides through LocalTypography. Each style fixes size,
 * weight and line height. The weight chooses which of the three font resources is drawn, so a
 * weight other than Normal, Medium or SemiBold matches no declared resource.
 */
package scenario.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.FontResources

/**
 * Short alias so the style definitions below read weights.SemiBold instead of FontWeight.SemiBold.
 */
private val weights = FontWeight.Companion

/**
 * 字体家族
 */
private val fontFamily = FontFamily(
    Font(FontResources.primary, weights.Normal),
    Font(FontResources.secondary, weights.SemiBold),
    Font(FontResources.tertiary, weights.Medium)
)

/**
 * Title styles tighten letter spacing, by 1 sp on the two largest and by 0.5 sp on title3; title4
 * keeps the default spacing and uses the Normal weight.
 */
private val title1 = TextStyle(
    fontSize = 28.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    letterSpacing = (-1).sp,
    lineHeight = 40.sp
)

private val title2 = TextStyle(
    fontSize = 22.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    letterSpacing = (-1).sp,
    lineHeight = 26.sp
)

private val title3 = TextStyle(
    fontSize = 18.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    letterSpacing = (-0.5).sp,
    lineHeight = 24.sp
)

private val title4 = TextStyle(
    fontSize = 12.sp,
    fontWeight = weights.Normal,
    fontFamily = fontFamily,
    lineHeight = 16.sp
)

/**
 * Body, bold body and paragraph styles share sizes: body1, body1Bold, paragraph1 and
 * paragraph1Bold are all 16 sp. They differ only in weight, or in line height, which is 20 sp for
 * body and 24 sp for paragraph.
 */
private val body1 = TextStyle(
    fontSize = 16.sp,
    fontWeight = weights.Medium,
    fontFamily = fontFamily,
    lineHeight = 20.sp
)

private val body2 = TextStyle(
    fontSize = 14.sp,
    fontWeight = weights.Medium,
    fontFamily = fontFamily,
    lineHeight = 16.sp
)

private val body3 = TextStyle(
    fontSize = 12.sp,
    fontWeight = weights.Medium,
    fontFamily = fontFamily,
    lineHeight = 16.sp
)

private val body1Bold = TextStyle(
    fontSize = 16.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 20.sp
)

private val body2Bold = TextStyle(
    fontSize = 14.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 16.sp
)

private val body3Bold = TextStyle(
    fontSize = 12.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 16.sp
)

private val paragraph1 = TextStyle(
    fontSize = 16.sp,
    fontWeight = weights.Medium,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val paragraph2 = TextStyle(
    fontSize = 14.sp,
    fontWeight = weights.Medium,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val paragraph1Bold = TextStyle(
    fontSize = 16.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val paragraph2Bold = TextStyle(
    fontSize = 14.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

/**
 * Every button style uses a 24 sp line height whatever its size, so buttonTiny at 11 sp gets 13 sp
 * of extra leading.
 */
private val buttonLarge = TextStyle(
    fontSize = 18.sp,
    fontWeight = weights.SemiBold,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val buttonDefault = TextStyle(
    fontSize = 16.sp,
    fontWeight = weights.Normal,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val buttonSmall = TextStyle(
    fontSize = 14.sp,
    fontWeight = weights.Normal,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

private val buttonTiny = TextStyle(
    fontSize = 11.sp,
    fontWeight = weights.Normal,
    fontFamily = fontFamily,
    lineHeight = 24.sp
)

val typography = ScenarioTypography(
    title1 = title1,
    title2 = title2,
    title3 = title3,
    title4 = title4,
    body1 = body1,
    body2 = body2,
    body3 = body3,
    body1Bold = body1Bold,
    body2Bold = body2Bold,
    body3Bold = body3Bold,
    paragraph1 = paragraph1,
    paragraph2 = paragraph2,
    paragraph1Bold = paragraph1Bold,
    paragraph2Bold = paragraph2Bold,
    buttonLarge = buttonLarge,
    buttonDefault = buttonDefault,
    buttonSmall = buttonSmall,
    buttonTiny = buttonTiny
)

/**
 * Scenario 字体样式的[CompositionLocal]
 */
val LocalTypography = staticCompositionLocalOf<ScenarioTypography> {
    // This is a static local: reading it without a provider throws, and providing a new value
    // recomposes the whole provided content rather than only its readers.
    error("No ScenarioTypography provided")
}
