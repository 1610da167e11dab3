/*
 * Offers three icon-only button composables that pass their arguments through to CustomIconButton,
 * taking their defaults from ScButtonsColors, ScIconButtonsSizes and ScButtonBorders. Each call
 * wraps tint in a new RippleConfiguration passed as contentTint, and renames size to sizes and
 * border to borders. The functions use expression bodies, so each returns whatever
 * CustomIconButton returns. onClick comes last so that callers can pass it as a trailing lambda.
 */
package app.button

import a9.CustomIconButton
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Modifier
import app.theme.AppTheme

/**
 * The three variants forward to CustomIconButton (text is the icon's content description). They
 * differ only in their default colors, border and shape, so any of these can be overridden per
 * call. tint is the press ripple's color; Unspecified keeps the theme's ripple.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ScIconButtons {

    /**
     * Default arguments such as ScButtonsColors.primary() and ScIconButtonsSizes.medium() are
     * composable calls, evaluated in the caller's composition whenever it omits them. The size
     * preset is remembered inside medium(). This variant has primary theme colors, no border and a
     * SQUARE shape.
     */
    @Composable
    fun primary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = true,
        colors: ButtonColors = ScButtonsColors.primary(),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        tint: Color = Color.Unspecified,
        onClick: () -> Unit,
    ) = CustomIconButton(
        modifier = modifier,
        icon = icon,
        contentDescription = text,
        colors = colors,
        sizes = size,
        contentTint = RippleConfiguration(color = tint),
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        borders = border,
    )

    /**
     * This is the only variant whose default border is not none: it pairs
     * ScButtonBorders.secondary() with the theme's secondary colors.
     */
    @Composable
    fun secondary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = true,
        colors: ButtonColors = ScButtonsColors.secondary(),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.secondary(),
        shape: ButtonShape = ButtonShape.SQUARE,
        tint: Color = Color.Unspecified,
        onClick: () -> Unit,
    ) = CustomIconButton(
        modifier = modifier,
        icon = icon,
        contentDescription = text,
        colors = colors,
        sizes = size,
        enabled = enabled,
        onClick = onClick,
        contentTint = RippleConfiguration(color = tint),
        shape = shape,
        borders = border,
    )

    /**
     * The explicit onTertiary equals ScButtonsColors.tertiary's own default, so the result is a
     * transparent container with onTertiary content. CIRCLE is the only default shape here that is
     * not SQUARE.
     */
    @Composable
    fun tertiary(
        icon: Painter,
        modifier: Modifier = Modifier,
        text: String? = null,
        enabled: Boolean = true,
        colors: ButtonColors = ScButtonsColors.tertiary(
            contentColor = AppTheme.colors.onTertiary,
        ),
        size: IconButtonSizes = ScIconButtonsSizes.medium(),
        border: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.CIRCLE,
        tint: Color = Color.Unspecified,
        onClick: () -> Unit,
    ) = CustomIconButton(
        modifier = modifier,
        icon = icon,
        contentTint = RippleConfiguration(color = tint),
        contentDescription = text,
        colors = colors,
        sizes = size,
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        borders = border,
    )
}
