package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize

/**
 * The spacing scale of [SpacerSize] under the names the reference image screen uses: each step
 * has the same size.
 */
enum class Spacing(val size: Dp) {
    Nano(SpacerSize.Nano.dp),
    XXSmall(SpacerSize.XXSmall.dp),
    XSmall(SpacerSize.XSmall.dp),
    Small(SpacerSize.Small.dp),
    Medium(SpacerSize.Medium.dp),
    Large(SpacerSize.Large.dp),
    XLarge(SpacerSize.XLarge.dp),
    XXLarge(SpacerSize.XXLarge.dp);

    companion object
}

/**
 * Size of a placeholder icon: the 32.dp XXLarge step.
 */
val Spacing.Companion.iconSize: Dp
    get() = Spacing.XXLarge.size

object Spacers {
    @Composable
    fun Vertical(spacing: Spacing) {
        ScSpacer.ColumnSpacer(SpacerSize.valueOf(spacing.name))
    }
}
