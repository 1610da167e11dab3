package app.button

import a9.CustomButton
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import scenario.theme.ScenarioTheme

/**
 * Each variant only fills in style defaults and delegates, so shared behaviour belongs in
 * CustomButton or LinkText. contentTint is the press ripple's color; Unspecified keeps the
 * theme's ripple.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ScButtons {

    /**
     * All arguments pass straight to LinkText (text is its semantic tag), and the link color
     * defaults to the theme's link color.
     */
    @Composable
    fun Link(
        linkTextData: List<LinkTextData>,
        modifier: Modifier = Modifier,
        text: String = "LinkText",
        color: Color = ScenarioTheme.colors.link,
        textAlign: TextAlign = TextAlign.Start
    ) = LinkText(
        linkTextData = linkTextData,
        modifier = modifier,
        tag = text,
        color = color,
        textAlign = textAlign
    )

    /**
     * The defaults for colors, sizes and borders are evaluated in the caller's composition. The
     * icon is drawn at iconPosition; while isLoading, a progress indicator replaces the content
     * and taps are ignored.
     */
    @Composable
    fun Primary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        icon: Painter? = null,
        isLoading: Boolean = false,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: ButtonColors = ScButtonsColors.primary(),
        sizes: ButtonSizes = ScButtonsSizes.large(),
        borders: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: Color = Color.Unspecified,
        onClick: () -> Unit
    ) =
        CustomButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            icon = icon,
            isLoading = isLoading,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = RippleConfiguration(color = contentTint)
        )

    /**
     * This differs from Primary only in its default colors and borders; every argument is
     * forwarded to CustomButton unchanged.
     */
    @Composable
    fun Secondary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        icon: Painter? = null,
        isLoading: Boolean = false,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: ButtonColors = ScButtonsColors.secondary(),
        sizes: ButtonSizes = ScButtonsSizes.large(),
        borders: ButtonBorders = ScButtonBorders.secondary(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: Color = Color.Unspecified,
        onClick: () -> Unit
    ) =
        CustomButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            icon = icon,
            isLoading = isLoading,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = RippleConfiguration(color = contentTint)
        )

    /**
     * Unlike Primary and Secondary, the default size here is medium and built from the theme's
     * button typography, so tertiary buttons render smaller unless sizes is overridden.
     */
    @Composable
    fun Tertiary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        icon: Painter? = null,
        isLoading: Boolean = false,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: ButtonColors = ScButtonsColors.tertiary(),
        sizes: ButtonSizes =  ScButtonsSizes.medium(ScenarioTheme.typography.button),
        borders: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: Color = Color.Unspecified,
        onClick: () -> Unit
    ) =
        CustomButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            icon = icon,
            isLoading = isLoading,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = RippleConfiguration(color = contentTint)
        )

}
