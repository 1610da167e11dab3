package scenario.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape

/**
 * The set of shapes of the Scenario theme, from extra small to extra large.
 *
 * @property xSmall the extra small shape
 * @property small the small shape
 * @property medium the medium shape
 * @property large the large shape
 * @property xLarge the extra large shape
 *
 * The names in the body are the uses the screens name, each one of the shapes above.
 */
data class ScShapes(
    val xSmall: CornerBasedShape,
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val xLarge: CornerBasedShape
) {
    val menu: CornerBasedShape get() = small
    val card: CornerBasedShape get() = large
    val rounded: CornerBasedShape get() = large
    val outlinedField: CornerBasedShape get() = medium
    val fieldBackground: CornerBasedShape get() = medium
    val full: CornerBasedShape get() = CircleShape
    val round: CornerBasedShape get() = CircleShape
}
