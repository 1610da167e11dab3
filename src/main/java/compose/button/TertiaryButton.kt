package compose.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.button.ScButtonBorders
import app.button.ScButtons
import app.button.ScButtonsColors

/**
 * A tertiary button for one option of a choice: primary colours while [isSelected], otherwise
 * tertiary with a secondary border.
 */
@Composable
fun TertiaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit,
) = ScButtons.Tertiary(
    text = text,
    modifier = modifier,
    colors = if (isSelected) ScButtonsColors.primary() else ScButtonsColors.tertiary(),
    borders = if (isSelected) ScButtonBorders.none() else ScButtonBorders.secondary(),
    onClick = onClick,
)
