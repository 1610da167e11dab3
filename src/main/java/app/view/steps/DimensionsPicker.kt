/*
 * Renders a row with two dropdowns built from the same dimensions list, one for width and one for
 * height, followed by a dimmed hint line. The selected values come in from the caller, and each
 * change goes back out through its own callback.
 */
package app.view.steps

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.option.OptionMenu
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

@Composable
fun Dimensions(
    width: String,
    height: String,
    dimensions: List<String>,
    widthSelect: (String) -> Unit,
    heightSelect: (String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextComponents.body1("Dimensions")
        AppSpacer.RowSpacer(SpacerSize.Small)
        OptionMenu(dimensions, width, widthSelect, Modifier)
        AppSpacer.RowSpacer(SpacerSize.Small)
        TextComponents.body1("x")
        AppSpacer.RowSpacer(SpacerSize.Small)

        // Height offers the same choices as width, so any value allowed for one is allowed for the
        // other.
        OptionMenu(dimensions, height, heightSelect, Modifier)
    }
    AppSpacer.ColumnSpacer(SpacerSize.Small)
    TextComponents.paragraph2(
        "Generated images dimensions (width x height).",
        color = AppTheme.colors.onBackground.copy(alpha = 0.38f),
        textAlign = TextAlign.Start,
    )

}
