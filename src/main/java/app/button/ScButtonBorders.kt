/*
 * Supplies remembered ButtonBorders presets for use inside composables.
 */
package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import scenario.theme.ScenarioTheme

object ScButtonBorders {

  @Composable
  fun none(): ButtonBorders = remember { ButtonBorders() }

  /**
   * Keyed on width and color, so recomposition reuses the same instance until either changes; the
   * defaults give a 1 dp line in the secondary color.
   */
  @Composable
  fun secondary(
      width: Dp = 1.dp,
      color: Color = ScenarioTheme.colors.secondary,
  ): ButtonBorders = remember(width, color) { ButtonBorders(stroke = BorderStroke(width, color)) }
}
