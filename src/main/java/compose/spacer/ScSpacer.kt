/*
 * Compose helpers for fixed gaps and separators sized by SpacerSize. ColumnSpacer sets only a
 * height and RowSpacer only a width, both defaulting to Large (16 dp). Divider draws a full-width
 * Nano (1 dp) line in the theme divider colour.
 */
package compose.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

object ScSpacer {

    @Composable
    fun ColumnSpacer(size: SpacerSize = SpacerSize.Large) {
        Spacer(modifier = Modifier.height(height = size.dp))
    }

    @Composable
    fun Divider(modifier: Modifier = Modifier) {
        HorizontalDivider(
            modifier = modifier.fillMaxWidth(),
            thickness = SpacerSize.Nano.dp,
            color = AppTheme.colors.divider
        )
    }

    @Composable
    fun RowSpacer(size: SpacerSize = SpacerSize.Large) {
        Spacer(modifier = Modifier.width(width = size.dp))
    }
}
