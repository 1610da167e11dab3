/*
 * Lays out a confirmation panel for leaving: a centered title and description above full-width
 * Leave and Cancel buttons. The composable holds no state of its own; each button only invokes its
 * matching callback, so the caller decides what leaving or cancelling actually does.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.button.ScButtons
import app.button.ScButtonBorders
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import app.theme.AppTheme

@Composable
fun ScLeaveBottomSheetContent(title: String, description: String, onLeave: () -> Unit, onCancel: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponents.title3(
            text = title,
            textAlign = TextAlign.Center
        )

        ScSpacer.ColumnSpacer(SpacerSize.Small)
        TextComponents.paragraph1(
            text = description,
            textAlign = TextAlign.Center
        )

        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
        // Leave gets a border in the theme's primary color, while Cancel keeps the default
        // Secondary button border.
        ScButtons.Secondary(
            text = "Leave",
            modifier = Modifier.fillMaxWidth(),
            borders = ScButtonBorders.secondary(color = AppTheme.colors.primary),
            onClick = onLeave
        )
        ScSpacer.ColumnSpacer(SpacerSize.Small)
        ScButtons.Secondary(
            text = "Cancel",
            modifier = Modifier.fillMaxWidth(),
            onClick = onCancel
        )
        // This trailing XLarge spacer adds room below Cancel on top of the column's Large padding.
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
}
