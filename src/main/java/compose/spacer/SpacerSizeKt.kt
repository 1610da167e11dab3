/*
 * Combined spacing values made by adding SpacerSize entries, called as
 * SpacerSize.spaceXXLargeSum() and so on.
 */
package compose.spacer

import androidx.compose.ui.unit.Dp

fun SpacerSize.Companion.spaceXXLargeSum(): Dp {
    // 32 + 32 + 8 = 72 dp.
    return (SpacerSize.XXLarge.dp + SpacerSize.XXLarge.dp + SpacerSize.Small.dp)
}

fun SpacerSize.Companion.spaceXXLargePlusXLarge(): Dp {
    // 32 + 24 = 56 dp.
    return (SpacerSize.XXLarge.dp + SpacerSize.XLarge.dp)
}

fun SpacerSize.Companion.spaceTripleXXLargePlusXXSmall(): Dp {
    // 32 + 32 + 32 + 2 = 98 dp.
    return (SpacerSize.XXLarge.dp + SpacerSize.XXLarge.dp + SpacerSize.XXLarge.dp + SpacerSize.XXSmall.dp)
}

fun SpacerSize.Companion.spaceXXLargePlusLarge(): Dp {
    // 32 + 16 = 48 dp.
    return (SpacerSize.XXLarge.dp + SpacerSize.Large.dp)
}
