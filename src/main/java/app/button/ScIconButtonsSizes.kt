/*
 * Builds IconButtonSizes presets at three scales from an overall button size, an icon size and a
 * corner shape. Each preset is remembered against those three values, so equal inputs reuse one
 * instance.
 */
package app.button

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object ScIconButtonsSizes {
    @Composable
    fun large(
        size: Dp = 48.dp,
        iconSize: Dp = 28.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.full,
    ) = remember(
        size,
        iconSize,
        squareShape,
    ) {
        // The arguments are passed by position, so reordering the two Dp parameters of
        // IconButtonSizes would swap size and iconSize without any compile error.
        IconButtonSizes(
            size,
            iconSize,
            squareShape,
        )
    }

    /**
     * The medium preset is the default for all three ScIconButtons variants.
     */
    @Composable
    fun medium(
        size: Dp = 36.dp,
        iconSize: Dp = 24.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.full,
    ) = remember(
        size,
        iconSize,
        squareShape,
    ) {
        IconButtonSizes(
            size,
            iconSize,
            squareShape,
        )
    }

    /**
     * Like ScButtonsSizes.small, this preset switches to AppTheme.shapes.rounded, and it uses the
     * same three remember keys.
     */
    @Composable
    fun small(
        size: Dp = 28.dp,
        iconSize: Dp = 16.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.rounded,
    ) = remember(size, iconSize, squareShape) {
        IconButtonSizes(
            size,
            iconSize,
            squareShape,
        )
    }
}
