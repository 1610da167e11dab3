/*
 * Returns a copy of the shape whose two bottom corners are square, keeping the top corners as they
 * were.
 */
package app.ui.modifiers

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

fun RoundedCornerShape.withDefaultPadding(): RoundedCornerShape {
    val defaultCornerRadius = 0.dp
    return copy(bottomEnd = CornerSize(defaultCornerRadius), bottomStart = CornerSize(defaultCornerRadius))
}
