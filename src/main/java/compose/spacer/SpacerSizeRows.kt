package compose.spacer

import androidx.compose.ui.unit.Dp

/**
 * Height of a menu row of the training screen without its padding: 32 + 16 = 48.dp, so the row's
 * content keeps 32.dp, the size of its trailing arrow.
 */
val SpacerSize.Companion.actionRowHeight: Dp
    get() = SpacerSize.XXLarge.dp + SpacerSize.Large.dp

/**
 * Height of the strip of class thumbnails under the category row: 32 × 3 + 2 = 98.dp.
 */
val SpacerSize.Companion.sampleRowHeight: Dp
    get() = spaceTripleXXLargePlusXXSmall()

/**
 * Padding around a progress indicator that stands in for a screen's content: 32.dp.
 */
val SpacerSize.Companion.progressPadding: Dp
    get() = SpacerSize.XXLarge.dp

/**
 * Size of the circle behind a training step icon: 32 + 8 = 40.dp.
 */
val SpacerSize.Companion.stepIconSize: Dp
    get() = SpacerSize.XXLarge.dp + SpacerSize.Small.dp
