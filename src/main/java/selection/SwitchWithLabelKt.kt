/*
 * Composable row pairing a stretching text label with a Material 3 switch whose state the caller
 * holds.
 */
package selection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.text.TextComponents
import app.ui.theme.AppTheme
import compose.spacer.AppSpacer

@Composable
fun switchWithLabel(
    title: String,
    checked: Boolean=false,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label the leftover width, pushing the switch to the row's end.
        TextComponents.body2(
            title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary
        )
        AppSpacer.RowSpacer()

        // The switch shows only the passed checked value, so it flips only when the caller
        // supplies the new one.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
