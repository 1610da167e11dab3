/*
 * Defines five corner radii from 2 to 12 dp, wraps each in a RoundedCornerShape inside one
 * ScShapes value, and exposes that value through LocalShapes, which ScenarioTheme provides.
 */
package scenario.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val cornerExtraSmall: Dp = 2.dp
private val cornerSmall: Dp = 4.dp
private val cornerMedium: Dp = 6.dp
private val cornerLarge: Dp = 8.dp
private val cornerExtraLarge: Dp = 12.dp

/**
 * 全局圆角尺寸大小
 */
val shapes = ScShapes(
    xSmall = RoundedCornerShape(cornerExtraSmall),
    small = RoundedCornerShape(cornerSmall),
    medium = RoundedCornerShape(cornerMedium),
    large = RoundedCornerShape(cornerLarge),
    xLarge = RoundedCornerShape(cornerExtraLarge),
)

/**
 * Scenario 圆角尺寸[CompositionLocal]
 */
val LocalShapes = compositionLocalOf<ScShapes> {
    // Reading LocalShapes outside a provider throws here instead of falling back to a default.
    error("No ScShapes provided")
}
