/*
 * Shows a labelled dropdown for how many images to generate, with a dimmed hint underneath. The
 * choice is held by the caller, and changes go back through onSelect.
 */
package app.view.steps

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.option.OptionMenu
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

@Composable
fun ImageNumber(
    selected: String,
    numberValues: List<String>,
    onSelect: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextComponents.body1("Number of Images")
        AppSpacer.RowSpacer(SpacerSize.Small)
        // Unlike the dimension pickers, this call passes no Modifier, so OptionMenu's default
        // applies.
        OptionMenu(numberValues, selected, onSelect)
    }
    AppSpacer.ColumnSpacer(SpacerSize.Small)
    TextComponents.paragraph2(
        "Number of images to generate.",
        color = AppTheme.colors.onBackground.copy(alpha = 0.38f),
        textAlign = TextAlign.Start,
    )
}
