/*
 * Draws a guidance slider from 0 to 20, with a label that shows the current value and a dimmed
 * hint below it. Dragging updates local state, and only the value at release is reported to the
 * caller.
 */
package app.view.steps

import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme
import androidx.compose.ui.res.stringResource
import app.R

@Composable
fun Guidance(
    guidanceValue: Double,
    onValueChangeFinished: (Double) -> Unit
) {
    // Keyed on guidanceValue, so a new value from the caller resets the local copy, while drag
    // updates stay local until release.
    var myGuidanceValue by remember(guidanceValue) { mutableDoubleStateOf(guidanceValue) }
    TextComponents.body1(stringResource(R.string.generation_settings_guidance, myGuidanceValue))
    AppSpacer.ColumnSpacer(SpacerSize.XSmall)
    // The slider works in Float, so the Double is narrowed here and widened back on change, which
    // can shift it slightly; for example, 7.1 comes back as 7.099999904632568.
    Slider(
        value = myGuidanceValue.toFloat(),
        onValueChange = { myGuidanceValue = it.toDouble() },
        valueRange = 0f..20f,
        onValueChangeFinished = { onValueChangeFinished(myGuidanceValue) },
        colors = SliderDefaults.colors(
            thumbColor = AppTheme.colors.primary,
            activeTrackColor = AppTheme.colors.primary,
            inactiveTrackColor = AppTheme.colors.primary.copy(alpha = 0.38f),
        ),
    )
    TextComponents.paragraph2(
        "Higher guidance will make the image closer to the prompt.",
        color = AppTheme.colors.onBackground.copy(alpha = 0.38f),
        textAlign = TextAlign.Start,
    )
}
