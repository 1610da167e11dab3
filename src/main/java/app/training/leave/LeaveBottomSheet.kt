/*
 * Draws a centered, full-width sheet that confirms deleting a training, with a title, a warning
 * text and three stacked buttons. It keeps no state of its own. The caller passes the current
 * state kind and three callbacks, and each button only invokes one of them.
 */
package app.training.leave

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.button.ScButtons
import app.button.ScButtonsColors
import app.training2.ModalState.LeaveState
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme

@Composable
fun LeaveBottomSheet(
    state: LeaveState.StateKind,
    navigateUp: () -> Unit,
    delete: () -> Unit,
    cancel: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponents.title3("Delete training", textAlign = TextAlign.Center)
        ScSpacer.ColumnSpacer(SpacerSize.Small)
        TextComponents.paragraph1("Deleted trainings are permanently deleted and can’t be restored.", textAlign = TextAlign.Center)


        // A larger gap sets the text apart from the buttons.
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)


        // Delete is tinted with the theme's error color. It shows loading only when the state kind
        // equals DELETING, and every other kind shows the plain button.
        ScButtons.Secondary(isLoading = state == LeaveState.StateKind.DELETING, text = "Delete", modifier = Modifier.fillMaxWidth(), onClick = delete, colors = ScButtonsColors.secondary(contentColor = ScenarioTheme.colors.error))
        ScSpacer.ColumnSpacer(SpacerSize.Small)

        // Keep as draft is wired to navigateUp, while the Cancel button below is wired to cancel.
        ScButtons.Secondary(text = "Keep as draft", modifier = Modifier.fillMaxWidth(), onClick = navigateUp)
        ScSpacer.ColumnSpacer(SpacerSize.Small)

        ScButtons.Secondary(text = "Cancel", modifier = Modifier.fillMaxWidth(), onClick = cancel)
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
}
