package a9

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.button.ButtonBorders
import app.button.ButtonShape
import app.button.IconButtonSizes
import app.button.ScButtonBorders

/**
 * Botão Customizado para Ícones.
 *
 * @param icon Ícone a ser exibido no botão.
 * @param contentDescription Descrição do conteúdo do ícone.
 * @param colors Esquema de cores do botão.
 * @param sizes Dimensões do botão.
 * @param contentTint Tema de ripple do botão.
 * @param enabled Indica se o botão aceita cliques.
 * @param modifier Modifier opcional.
 * @param isLoading Indica se o botão está em estado de carregamento.
 * @param onClick Callback ao clicar no botão.
 * @param borders Configuração de bordas do botão.
 * @param shape Forma do botão (quadrado ou círculo).
 * @param buttonColorScheme Elevação do botão.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomIconButton(
    icon: Painter,
    contentDescription: String?,
    colors: ButtonColors,
    sizes: IconButtonSizes,
    contentTint: RippleConfiguration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    borders: ButtonBorders = ScButtonBorders.none(),
    shape: ButtonShape = ButtonShape.CIRCLE,
    buttonColorScheme: ButtonElevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
) {
    // Scopes contentTint as the ripple theme for this button only.
    CompositionLocalProvider(
        LocalRippleConfiguration provides contentTint
    ) {
        // While loading, the only effect is that taps are ignored; no indicator is shown and the
        // colors stay enabled.
        Button(
            onClick = {
                if (isLoading) return@Button
                onClick()
            },
            modifier = modifier.size(sizes.size),
            enabled = enabled,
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
                tint = colors.contentColor,
                modifier = Modifier
                    .size(sizes.iconSize)
            )
        }
    }
}
