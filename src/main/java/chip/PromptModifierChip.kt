/*
 * Draws a selectable filter chip whose label is body2 text, with all colors and shapes taken from
 * ScenarioTheme. The chip keeps no state of its own. The caller passes selected and must change it
 * inside onClick, or the chip will not look different after a tap.
 */
package chip

import androidx.compose.material3.FilterChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import scenario.theme.ScenarioTheme

@Composable
fun PromptSuggestionChip(
  selected: Boolean,
  label: String,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  // Selection changes three things together: the label goes from onSurface to primary, the
  // container from surface to primaryContainer, and the border from outline to primary. The border
  // width stays SpacerSize.Nano in both states.
  FilterChip(
    selected = selected,
    onClick = onClick,
    label = {
      TextComponents.body2(
        text = label,
        color = if (selected) ScenarioTheme.colors.primary else ScenarioTheme.colors.onSurface
      )
    },
    modifier = modifier,
    shape = ScenarioTheme.shapes.small,
    colors = InputChipDefaults.inputChipColors(
      containerColor = ScenarioTheme.colors.surface,
      selectedContainerColor = ScenarioTheme.colors.primaryContainer
    ),
    border = InputChipDefaults.inputChipBorder(
      enabled = true,
      selected = selected,
      borderColor = ScenarioTheme.colors.outline,
      selectedBorderColor = ScenarioTheme.colors.primary,
      borderWidth = SpacerSize.Nano.dp,
      selectedBorderWidth = SpacerSize.Nano.dp
    )
  )
}
