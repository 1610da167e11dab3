/*
 * Draws a centered, indeterminate loading spinner over a translucent strip spanning the parent's
 * width, inside a rounded, more opaque square.
 */
package app.ui.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.modifiers.withScSpacing
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme

/**
 * Declared on BoxScope so it can use align to center itself within the calling Box.
 */
@Composable
@Suppress("FunctionName")
fun BoxScope.PageLoader() {
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .fillMaxWidth()
            .background(ScenarioTheme.colors.background.copy(alpha = 0.5f)),
    ) {
        // Square sized at twice the Large spacer, clipped to the small theme shape before its
        // background so the fill follows the rounded corners.
        Box(
            modifier = Modifier
                .size((SpacerSize.Large.dp.value * 2).dp)
                .withScSpacing(SpacerSize.Medium)
                .clip(ScenarioTheme.shapes.small)
                .background(ScenarioTheme.colors.background.copy(alpha = 0.75f))
                .align(Alignment.Center),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                strokeWidth = SpacerSize.XXSmall.dp,
            )
        }
    }
}
