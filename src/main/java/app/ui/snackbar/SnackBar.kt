/*
 * This file lays out a Material 3 Snackbar with the theme's rounded shape. Its content row holds a
 * leading icon, a small spacer and the message text, all tinted with contentColor. A non-null
 * action puts a close icon button in the dismiss slot, and the button invokes that action when
 * clicked. A null action leaves the slot empty.
 */
package app.ui.snackbar

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.text.TextComponents
import com.almenix.compose.R
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme

@Composable
fun ScSnackBar(
    painter: Painter,
    message: String,
    containerColor: Color,
    modifier: Modifier = Modifier,
    contentColor: Color = ScenarioTheme.colors.snackBarContent,
    action: (() -> Unit)? = null,
) {
    Snackbar(
        modifier = modifier,
        containerColor = containerColor,
        shape = ScenarioTheme.shapes.rounded,
        // The action is shown as an icon button in the dismiss slot
        dismissAction = action?.let {
            {
                // This lambda is built only inside let on a non-null action, so onClick always
                // receives a non-null function.
                IconButton(onClick = action) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        tint = contentColor
                    )
                }
            }
        }
    ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint replaces the painter's own colors, so any drawable passed in shows in
                // the single content color.
                Icon(
                    painter = painter,
                    tint = contentColor,
                    contentDescription = null
                )
                // The spacer keeps a small fixed gap between the icon and the start of the text.
                ScSpacer.RowSpacer(SpacerSize.Small)
                // Text longer than two lines is cut off with an ellipsis, which keeps the snackbar
                // height bounded for long messages.
                TextComponents.body1(
                    text = message,
                    textAlign = TextAlign.Start,
                    color = contentColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
    }
}
