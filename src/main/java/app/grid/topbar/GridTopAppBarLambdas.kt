/*
 * Holds composable lambdas as fixed values, so callers can pass the same instances as slots. Two
 * of them render nothing, and the third draws a delete row in the destructive color.
 */
package app.grid.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import app.R
import scenario.theme.ScenarioTheme

internal object GridTopAppBarLambdas {
    /**
     * Empty composable.
     */
    val lambda1 = @Composable { -> }
    /**
     * A second no-op slot, kept as its own instance apart from lambda1.
     */
    val lambda2 = @Composable { -> }
    /**
     * The icon and the label share the destructive color, so they read as one warning action. Top
     * alignment lines them up at their top edges instead of centering them.
     */
    val lambda3 = @Composable {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = null,
                tint = ScenarioTheme.colors.destructive
            )
            ScSpacer.RowSpacer(size = SpacerSize.Small)
            TextComponents.body1(
                text = "Delete Collection",
                color = ScenarioTheme.colors.destructive
            )
        }
    }
}
