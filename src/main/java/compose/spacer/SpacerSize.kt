/*
 * A fixed spacing scale from 1 dp to 32 dp. The empty companion is the receiver for the combined
 * sizes in SpacerSizeKt.
 */
package compose.spacer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SpacerSize(val dp: Dp) {
    Nano(1.dp),
    XXSmall(2.dp),
    XSmall(4.dp),
    Small(8.dp),
    Medium(12.dp),
    Large(16.dp),
    XLarge(24.dp),
    XXLarge(32.dp);

    companion object {
    }
}
