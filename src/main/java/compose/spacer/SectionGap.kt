package compose.spacer

import androidx.compose.ui.unit.Dp

/**
 * The gap between the sections of a screen (logo, headline, content): 32.dp.
 */
val SpacerSize.Companion.sectionGap: Dp
    get() = SpacerSize.XXLarge.dp
