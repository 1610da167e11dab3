package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.grid.topbar.AppTopAppBarColors
import scenario.theme.ScenarioTheme

/**
 * Each variant only fills in style defaults and delegates, so shared behaviour belongs in
 * ScenarioButton or LinkText.
 */
object ScButtons {

    /**
     * All arguments pass straight to LinkText, and the link color defaults to the theme's link
     * color.
     */
    @Composable
    fun Link(
        linkTextData: List<LinkTextData>,
        modifier: Modifier = Modifier,
        text: String = "LinkText",
        color: Long = ScenarioTheme.colors.link(),
        index: Int = k2.j_2.b.f()
    ) = LinkText(
        linkTextData = linkTextData,
        modifier = modifier,
        text = text,
        color = color,
        index = index
    )

    /**
     * Buttons start disabled, because enabled defaults to false, so callers must pass enabled =
     * true for onClick to be reachable. The defaults for colors, sizes and borders are evaluated
     * in the caller's composition.
     */
    @Composable
    fun Primary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = false,
        interactionSource: h1.c_2? = null,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: AppTopAppBarColors = ScButtonsColors.primary(),
        sizes: ButtonSizes = ScButtonsSizes.large(),
        borders: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: l0.o_2 = l0.p_2.d().current,
        onClick: () -> Unit
    ) =
        ScenarioButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = contentTint
        )

    /**
     * This differs from Primary only in its default colors and borders; every argument is
     * forwarded to ScenarioButton unchanged.
     */
    @Composable
    fun Secondary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = false,
        interactionSource: h1.c_2? = null,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: AppTopAppBarColors = ScButtonsColors.secondary(),
        sizes: ButtonSizes = ScButtonsSizes.large(),
        borders: ButtonBorders = ScButtonBorders.secondary(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: l0.o_2 = l0.p_2.d().current,
        onClick: () -> Unit
    ) =
        ScenarioButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = contentTint
        )

    /**
     * Unlike Primary and Secondary, the default size here is medium and built from the theme's
     * button typography, so tertiary buttons render smaller unless sizes is overridden.
     */
    @Composable
    fun Tertiary(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = false,
        interactionSource: h1.c_2? = null,
        iconPosition: IconPosition = IconPosition.LEFT,
        colors: AppTopAppBarColors = ScButtonsColors.tertiary(),
        sizes: ButtonSizes =  ScButtonsSizes.medium(ScenarioTheme.typography.button()),
        borders: ButtonBorders = ScButtonBorders.none(),
        shape: ButtonShape = ButtonShape.SQUARE,
        contentTint: l0.o_2 = l0.p_2.d().current,
        onClick: () -> Unit
    ) =
        ScenarioButton(
            text = text,
            colors = colors,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            iconPosition = iconPosition,
            borders = borders,
            shape = shape,
            sizes = sizes,
            contentTint = contentTint
        )

}
