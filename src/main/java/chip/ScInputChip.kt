/*
 * Draws an input chip with centered body2 text, where the border and label color mark selection
 * more than the fill does. The caller owns the selected flag and the click handling.
 */
package chip

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.text.TextComponents
import scenario.theme.ScenarioTheme

@Composable
fun ScInputChip(
  text: String,
  modifier: Modifier = Modifier,
  selected: Boolean = false,
  onClick: () -> Unit
) {
  // The 36dp height is chained after the caller's modifier. Because the outer size constraint wins
  // in Compose, a height the caller has already set keeps precedence.
  val m = modifier
    .height(36.dp)

  // Both container colors are surface, so selection shows only as the border growing from 1dp to
  // 2dp and turning from outline to primary, and the label darkening from onSurfaceVariant to
  // onSurface.
  InputChip(
    selected = selected, onClick = onClick,
    label = {
      TextComponents.body2(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        color = if (selected) ScenarioTheme.colors.onSurface else ScenarioTheme.colors.onSurfaceVariant,
      )
    },
    modifier = m,
    colors = InputChipDefaults.inputChipColors(
      containerColor = ScenarioTheme.colors.surface,
      selectedContainerColor = ScenarioTheme.colors.surface
    ),
    border = InputChipDefaults.inputChipBorder(
      enabled = true,
      selected = selected,
      borderColor = ScenarioTheme.colors.outline,
      selectedBorderColor = ScenarioTheme.colors.primary,
      borderWidth = 1.dp,
      selectedBorderWidth = 2.dp
    )
  )
}
