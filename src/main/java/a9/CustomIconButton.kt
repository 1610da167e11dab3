package a9

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Botão Customizado para Ícones.
 *
 * @param icon Ícone a ser exibido no botão.
 * @param contentDescription Descrição do conteúdo do ícone.
 * @param colors Esquema de cores do botão.
 * @param sizes Dimensões do botão.
 * @param contentTint Tema de ripple do botão.
 * @param modifier Modifier opcional.
 * @param isLoading Indica se o botão está em estado de carregamento.
 * @param onClick Callback ao clicar no botão.
 * @param borders Configuração de bordas do botão.
 * @param shape Forma do botão (quadrado ou círculo).
 * @param buttonColorScheme Elevação do botão.
 */
@Composable
fun CustomIconButton(
    icon: Painter,
    contentDescription: String,
    colors: ButtonColors,
    sizes: IconButtonSize,
    contentTint: RippleTheme,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    borders: ButtonBorder = ButtonBorderDefaults.none(),
    shape: ButtonShape = ButtonShape.CIRCLE,
    buttonColorScheme: ButtonElevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
) {
    // Scopes contentTint as the ripple theme for this button only.
    CompositionLocalProvider(
        LocalRippleTheme provides contentTint
    ) {
        // While loading, the only effect is that taps are ignored; no indicator is shown and the
        // colors stay enabled.
        Button(
            onClick = {
                if (isLoading) return@Button
                onClick()
            },
            modifier = modifier.size(sizes.size),
            elevation = buttonColorScheme,
            shape = when (shape) {
                ButtonShape.SQUARE -> sizes.squareShape
                ButtonShape.CIRCLE -> CircleShape
            },
            border = borders.stroke,
            colors = colors,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
        ) {
            Icon(
                icon,
                contentDescription,
                tint = colors.contentColor(true).value,
                modifier = Modifier
                    .size(sizes.iconSize)
            )
        }
    }
}
