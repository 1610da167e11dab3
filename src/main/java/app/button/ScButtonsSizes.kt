/*
 * Builds ButtonSizes presets for text buttons at three scales, each bundling a text style, height,
 * corner shape, icon gap, icon size and content padding. Every factory wraps construction in
 * remember keyed on all six arguments, so recomposing with equal values returns the same instance,
 * and changing any one builds a new one. Defaults shrink from large to small.
 */
package app.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.spacer.SpacerSize
import app.theme.AppTheme

object ScButtonsSizes {
    /**
     * The large preset is 48 dp tall, with a 12 dp icon gap and SpacerSize.Large horizontal and
     * Medium vertical padding.
     */
    @Composable
    fun large(
        textStyle: TextStyle = AppTheme.typography.textStyle,
        height: Dp = 48.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.full,
        iconPadding: Dp = 12.dp,
        iconSize: Dp = 20.dp,
        contentPadding: PaddingValues = PaddingValues(horizontal = SpacerSize.Large.dp, vertical = SpacerSize.Medium.dp),
    ) = remember(
        textStyle,
        height,
        squareShape,
        iconPadding,
        iconSize,
        contentPadding
    ) {
        // This block runs only on first composition or after a key changes. The key list mirrors
        // the constructor arguments, so a new parameter must be added to both, or an earlier
        // instance would keep being returned.
        ButtonSizes(
            textStyle = textStyle,
            height = height,
            iconPadding = iconPadding,
            squareShape = squareShape,
            iconSize = iconSize,
            contentPadding = contentPadding,
        )
    }

    /**
     * The medium preset is 36 dp tall with an 8 dp icon gap. Its vertical padding is
     * SpacerSize.Medium.dp divided by two, which is Dp division, so the result stays in dp.
     */
    @Composable
    fun medium(
        textStyle: TextStyle = AppTheme.typography.textStyleMedium,
        height: Dp = 36.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.full,
        iconPadding: Dp = 8.dp,
        iconSize: Dp = 20.dp,
        contentPadding: PaddingValues = PaddingValues(horizontal = SpacerSize.Medium.dp, vertical = SpacerSize.Medium.dp / 2),
    ) = remember(
        textStyle,
        height,
        squareShape,
        iconPadding,
        iconSize,
        contentPadding
    ) {
        ButtonSizes(
            textStyle = textStyle,
            height = height,
            iconPadding = iconPadding,
            squareShape = squareShape,
            iconSize = iconSize,
            contentPadding = contentPadding,
        )
    }

    /**
     * The small preset is 28 dp tall, with a 16 dp icon, a 6 dp gap, padding of SpacerSize.Small
     * horizontally and XXSmall vertically, and AppTheme.shapes.rounded instead of full.
     */
    @Composable
    fun small(
        textStyle: TextStyle = AppTheme.typography.textStyleSmall,
        height: Dp = 28.dp,
        squareShape: CornerBasedShape = AppTheme.shapes.rounded,
        iconPadding: Dp = 6.dp,
        iconSize: Dp = 16.dp,
        contentPadding: PaddingValues = PaddingValues(horizontal = SpacerSize.Small.dp, vertical =  SpacerSize.XXSmall.dp),
    ) = remember(
        textStyle,
        height,
        squareShape,
        iconPadding,
        iconSize,
        contentPadding
    ) {
        ButtonSizes(
            textStyle = textStyle,
            height = height,
            iconPadding = iconPadding,
            squareShape = squareShape,
            iconSize = iconSize,
            contentPadding = contentPadding,
        )
    }
}
