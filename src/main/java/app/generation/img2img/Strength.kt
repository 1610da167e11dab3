/*
 * Draws a labelled strength slider over 0 to 100, followed by a description. The caller holds the
 * value: drag steps come back through onValueChange, and onValueChangeFinished signals when to
 * commit.
 */
package app.generation.img2img

import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import compose.spacer.SpacerSize
import compose.spacer.ScSpacer.ColumnSpacer
import theme.AppTheme
import ui.labels.Prompts

@Composable
fun StrengthSlider(strength: Float, onValueChange: (Float) -> Unit, onValueChangeFinished: () -> Unit) {
    // toInt truncates toward zero, so a value of 42.9 is labelled 42.
    val label = Prompts.generation.img2img.strengthLabel(strength.toInt())
    TextComponents.body1(label, color = AppTheme.colors.primary)
    ColumnSpacer(SpacerSize.XSmall)
    // With no steps set, the slider reports continuous floats within the range.
    Slider(
        value = strength,
        onValueChange = onValueChange,
        valueRange = 0f..100f,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = AppTheme.colors.accent,
            activeTrackColor = AppTheme.colors.accent,
            inactiveTrackColor = AppTheme.colors.accent.copy(alpha = 0.38f),
        ),
    )
    TextComponents.paragraph1(
        Prompts.generation.img2img.strengthDescription,
    )
}
