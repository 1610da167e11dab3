package app.button

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import l0.o_2
import l0.p_2

/**
 * The three variants forward to BaseIconButton. They differ only in their default colors, border
 * and shape, so any of these can be overridden per call.
 */
object ScIconButtons {

    /**
     * onClick comes last so callers can pass it as a trailing lambda.
     */
    @Composable
    fun Primary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = false,
        colors: ButtonColors = ScButtonsColors.primary(),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        tint: o_2 = p_2.d().current,
        onClick: () -> Unit,
    ) = BaseIconButton(
        modifier = modifier,
        icon = icon,
        text = text,
        colors = colors,
        size = size,
        tint = tint,
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        border = border,
    )

    /**
     * Only this variant draws a border by default.
     */
    @Composable
    fun Secondary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = false,
        colors: ButtonColors = ScButtonsColors.secondary(),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.secondary(),
        shape: ButtonShape = ButtonShape.SQUARE,
        tint: o_2 = p_2.d().current,
        onClick: () -> Unit,
    ) = BaseIconButton(
        modifier = modifier,
        icon = icon,
        text = text,
        colors = colors,
        size = size,
        enabled = enabled,
        onClick = onClick,
        tint = tint,
        shape = shape,
        border = border,
    )

    /**
     * This is the only variant that defaults to a circle rather than a square. The contentColor
     * passed here is the same value tertiary() already uses by default.
     */
    @Composable
    fun Tertiary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = false,
        colors: ButtonColors = ScButtonsColors.tertiary(
            contentColor = AppTheme.colors.onTertiary,
        ),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.CIRCLE,
        tint: o_2 = p_2.d().current,
        onClick: () -> Unit,
    ) = BaseIconButton(
        modifier = modifier,
        icon = icon,
        tint = tint,
        text = text,
        colors = colors,
        size = size,
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        border = border,
    )
}
