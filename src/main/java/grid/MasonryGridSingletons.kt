/*
 * Provides one reusable composable lambda for masonry grids: a full-width, XXLarge-high bar in the
 * theme background with a theme-coloured spinner centered in it. It matches
 * GridSingletons.gridVisibilityLambda line for line.
 */
package grid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.spacer.SpacerSize
import theme.AppTheme

internal object MasonryGridSingletons {
    /**
     * Needs an AnimatedVisibilityScope receiver, so it only fits as AnimatedVisibility content.
     */
    val masonryVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacerSize.XXLarge.dp)
                .background(color = AppTheme.colors.background),
            contentAlignment = Alignment.TopEnd,
        ) {
            // Centered by its own align modifier despite the Box's TopEnd alignment; fillMaxHeight
            // ties its size to the bar height.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.Center),
                color = AppTheme.colors.indicator,
            )
        }
    }
}
