/*
 * Draws a full-width, centred column that asks the user to confirm permanent deletion of images,
 * with a title, a warning paragraph, a Delete button and a Cancel button. The caller supplies both
 * callbacks and whether Delete is enabled. Cancel takes no enabled flag, so it does not follow
 * that value.
 */
package app.asset.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButtons
import app.button.AppButtonsColors
import app.theme.AppTheme
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize

@Composable
internal fun showDeleteConfirmation(
    enabled: Boolean,
    delete: () -> Unit,
    cancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponents.title3("Delete images", textAlign = TextAlign.Center)
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        TextComponents.paragraph1("Deleted images are permanently deleted and can’t be restored.", textAlign = TextAlign.Center)
        AppSpacer.ColumnSpacer(size = SpacerSize.XLarge)
        // Uses the secondary style with its content recoloured to the theme's primary colour, and
        // it is the only control here gated by enabled.
        AppButtons.Secondary(
            text = "Delete",
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            colors = AppButtonsColors.secondary(
                contentColor = AppTheme.colors.primary
            ),
            onClick = delete
        )
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        AppButtons.Secondary(
            text = "Cancel",
            modifier = Modifier.fillMaxWidth(),
            onClick = cancel
        )
        // This trailing XLarge spacer pads the bottom of the sheet below Cancel, matching the gap
        // above the buttons.
        AppSpacer.ColumnSpacer(size = SpacerSize.XLarge)
    }
}
