/*
 * Renders the generation step count label, a slider that edits it locally, and a hint text; the
 * chosen value is reported to the caller only when a drag or tap finishes.
 */
package app.view.steps

import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import scenario.theme.ScenarioTheme
import androidx.compose.ui.res.stringResource
import app.R

@Composable
internal fun Steps(
    initialSteps: Int,
    onValueChangeFinished: (Int) -> Unit
) {
    // Keyed on initialSteps, so a new value from the caller resets the local slider state.
    var steps by remember(initialSteps) { mutableIntStateOf(initialSteps) }
    // Label tracks the local value live while dragging.
    TextComponents.body1(
        text = stringResource(R.string.generation_settings_steps, steps.toString())
    )
    ScSpacer.ColumnSpacer(size = SpacerSize.XSmall)
    // With range 15..150 and 26 intermediate stops there are 28 positions spaced (150-15)/27 = 5
    // apart: 15, 20, ..., 150.
    Slider(
        value = steps.toFloat(),
        onValueChange = { steps = it.toInt() },
        valueRange = 15f..150f,
        steps = 26,
        onValueChangeFinished = {
            onValueChangeFinished(steps)
        },
        colors = SliderDefaults.colors(
            thumbColor = ScenarioTheme.colors.primary,
            activeTrackColor = ScenarioTheme.colors.primary,
            inactiveTrackColor = ScenarioTheme.colors.primary.copy(
                alpha = 0.38f
            )
        )
    )
    TextComponents.paragraph2(
        text = "Higher steps take longer and add extra details.",
        textAlign = TextAlign.Start,
        color = ScenarioTheme.colors.onSurface.copy(
            alpha = 0.38f
        )
    )
}
