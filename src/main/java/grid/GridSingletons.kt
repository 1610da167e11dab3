/*
 * Holds two prebuilt composable lambdas for grid screens: a full-width loading bar with a centered
 * spinner, for use inside AnimatedVisibility, and a placeholder that shows SimpleGrid with an
 * empty ImageGridState in a full-size column. Because they are vals on an object, each lambda is
 * built once and the same instance is handed to every caller.
 */
package grid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.spacer.SpacerSize
import imagegrid.ImageGridState
import theme.AppTheme

internal object GridSingletons {
    /**
     * The AnimatedVisibilityScope receiver means this can only be passed as AnimatedVisibility
     * content; bar height is SpacerSize.XXLarge and its fill is the theme background.
     */
    val gridVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacerSize.XXLarge.dp)
                .background(color = AppTheme.colors.background),
            contentAlignment = Alignment.TopEnd,
        ) {
            // align(Center) overrides the Box's TopEnd content alignment for this child, and
            // fillMaxHeight makes the spinner as tall as the bar.
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.Center),
                color = AppTheme.colors.indicator,
            )
        }
    }
    val gridLoadingLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Passes an empty images list and a fixed columnWidth of 360, so this placeholder does
            // not depend on any loaded data.
            SimpleGrid(
                state = ImageGridState(
                    images = emptyList(),
                    columnWidth = 360,
                ),
            )
        }
    }
}
