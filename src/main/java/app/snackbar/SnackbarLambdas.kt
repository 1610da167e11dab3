/*
 * Supplies the composable that draws each snackbar, choosing its style from the snackbar's action
 * label. The label is parsed into a NotificationType that picks a Confirm, Info or Error snackbar,
 * and the label itself is never shown. Each branch passes the message through and adds a dismiss
 * action only when the visuals request one.
 */
package app.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.notification.NotificationType
import app.ui.snackbar.ScenarioSnackBars

object SnackbarLambdas {
    val snackbarContent: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        val message = snackbarData.visuals.message
        val actionLabel = snackbarData.visuals.actionLabel

        when (NotificationType.parse(actionLabel)) {
            NotificationType.CONFIRM -> {
                // remember keyed on snackbarData keeps one dismiss reference across recompositions
                // of the same snackbar and creates a new one when the data changes. When
                // withDismissAction is false, null is passed and the snackbar gets no action.
                val dismiss = remember(snackbarData) { snackbarData::dismiss }
                ScenarioSnackBars.Confirm(message = message, action = if (snackbarData.visuals.withDismissAction) dismiss else null)
            }
            NotificationType.INFO -> {
                val dismiss = remember(snackbarData) { snackbarData::dismiss }
                ScenarioSnackBars.Info(message = message, action = if (snackbarData.visuals.withDismissAction) dismiss else null)
            }
            NotificationType.ERROR -> {
                val dismiss = remember(snackbarData) { snackbarData::dismiss }
                ScenarioSnackBars.Error(message = message, action = if (snackbarData.visuals.withDismissAction) dismiss else null)
            }
            // A label that parses to null or to any other type draws nothing, so that snackbar
            // stays invisible.
            null -> {
            }
            else -> {
            }
        }
    }
}
