package a9

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.button.ButtonBorders
import app.button.ButtonShape
import app.button.ButtonSizes
import app.button.IconPosition
import app.button.ScButtonBorders
import compose.spacer.SpacerSize

/**
 * Botão Customizado.
 *
 * @param text Texto do botão.
 * @param colors Esquema de cores do botão.
 * @param sizes Dimensões do botão.
 * @param contentTint Tema de ripple do botão.
 * @param enabled Indica se o botão aceita cliques.
 * @param interactionSource Fonte de interações opcional.
 * @param modifier Modifier opcional.
 * @param isLoading Indica se o botão está em estado de carregamento.
 * @param onClick Callback ao clicar no botão.
 * @param icon Ícone opcional.
 * @param iconPosition Posição do ícone (esquerda ou direita).
 * @param borders Configuração de bordas do botão.
 * @param shape Forma do botão (quadrado ou círculo).
 * @param elevation Elevação do botão.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomButton(
    text: String,
    colors: ButtonColors,
    sizes: ButtonSizes,
    contentTint: RippleConfiguration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    isLoading: Boolean = false,
    icon: Painter? = null,
    iconPosition: IconPosition? = null,
    borders: ButtonBorders = ScButtonBorders.none(),
    shape: ButtonShape = ButtonShape.SQUARE,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
) {
    // Ícone com o espaçamento no lado voltado para o texto
    val iconContent: @Composable () -> Unit = {
        icon?.let {
            if (iconPosition == IconPosition.RIGHT) Spacer(Modifier.width(sizes.iconPadding))
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(sizes.iconSize),
                tint = colors.contentColor
            )
            if (iconPosition == IconPosition.LEFT) Spacer(Modifier.width(sizes.iconPadding))
        }
    }
    // Overrides the ripple only for this button's subtree, so the press feedback follows
    // contentTint instead of the surrounding theme.
    CompositionLocalProvider(
        LocalRippleConfiguration provides contentTint
    ) {
        // Taps are dropped while loading, but loading does not disable the button, so it keeps
        // its enabled colors and ripple during loading.
        Button(
            onClick = {
                if (isLoading) return@Button
                onClick()
            },
            modifier = modifier.height(sizes.height),
            enabled = enabled,
            interactionSource = interactionSource,
            elevation = elevation,
            shape = when (shape) {
                // Only the square variant takes its corners from sizes; the circle ignores them.
                ButtonShape.SQUARE -> sizes.squareShape
                ButtonShape.CIRCLE -> CircleShape
            },
            border = borders.stroke,
            colors = colors,
            contentPadding = sizes.contentPadding
        ) {
            // Loading replaces the icon and text entirely; the early return keeps them from
            // rendering next to the indicator.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(sizes.iconSize),
                    color = colors.contentColor,
                    strokeWidth = SpacerSize.XXSmall.dp
                )
                return@Button;
            }
            // The icon is shown only when iconPosition is set; an icon with a null position is
            // never drawn.
            if (iconPosition == IconPosition.LEFT) iconContent()
            // A non-filling weight lets short text keep its natural width, while long text is
            // capped to the space left by the icon and ellipsized.
            Text(
                modifier = Modifier.weight(1f, false),
                text = text,
                style = sizes.textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (iconPosition == IconPosition.RIGHT) iconContent()
        }
    }
}
