/*
 * Groups the text style, height, icon spacing, corner shape, icon size and content padding that
 * size a button; every field is required and none has a default.
 */
package app.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ButtonSizes(
    val textStyle: TextStyle,
    val height: Dp,
    val iconPadding: Dp,
    val squareShape: CornerBasedShape,
    val iconSize: Dp,
    val contentPadding: PaddingValues
)
