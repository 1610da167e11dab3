/*
 * Holds the outer size, icon size and corner shape of an icon-only button.
 */
package app.button

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.unit.Dp

data class IconButtonSizes(val size: Dp, val iconSize: Dp, val squareShape: CornerBasedShape)
