/*
 * Draws the body of a delete-collection confirmation sheet as a centred, full-width column: a
 * title, an explanatory paragraph, then Delete and Cancel buttons stacked with spacers. It holds
 * no state of its own. The caller decides whether deletion is currently allowed through enabled
 * and supplies both click handlers.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.button.ScButtons
import app.button.ScButtonBorders
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme

@Composable
fun showConfirmDeletion(
    enabled: Boolean,
    delete: () -> Unit,
    cancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Center
    ) {
        TextComponents.title3(
            text = "Delete collection",
            textAlign = TextAlign.Center
        )
        ScSpacer.ColumnSpacer(SpacerSize.Small)

        TextComponents.paragraph1(
            text = "Proceed with deleting this collection?\nImages won't be affected.",
            textAlign = TextAlign.Center
        )
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)

        // Only this button receives enabled, so a false value blocks deleting while Cancel, which
        // is given no such flag here, is not tied to it.
        ScButtons.Secondary(
            text = "Delete",
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            borders = ScButtonBorders.secondary(color = ScenarioTheme.colors.primary),
            onClick = delete
        )
        ScSpacer.ColumnSpacer(SpacerSize.Small)

        ScButtons.Secondary(
            text = "Cancel",
            modifier = Modifier.fillMaxWidth(),
            onClick = cancel
        )

        // This trailing spacer adds room below the last button on top of the column's own Large
        // padding.
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
}
