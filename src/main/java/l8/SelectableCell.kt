/*
 * Renders a grid image with a round selection marker on top. Tapping calls onSelect, and the
 * marker is filled and checked when the image is in the selection list it was given. The marker's
 * padding follows the grid's thumbnail size through ImageSelectorSize, while its size is XLarge
 * for every thumbnail size. The cell holds no state of its own, so the marker only changes when
 * the caller passes an updated selection.
 */
package l8

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.spacer.SpacerSize
import asset.Asset
import imagegrid.ImageGridState
import imagegrid.ThumbnailSize
import scenario.theme.ScenarioTheme

data class SelectableCell(
    val selection: List<Asset>,
    val onSelect: (Asset) -> Unit
) : GridCell {

    @Composable
    override fun Display(
        image: Asset,
        imageGridState: ImageGridState
    ) {
        // For example, Small thumbnails get XXSmall padding and Large thumbnails get Large
        // padding, both with an XLarge marker.
        val selectableSize = ImageSelectorSize(imageGridState.thumbnailSize)
        ShowImage(
            image = image, imageGridState = imageGridState,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onSelect(image) }
        ) {
            // The trailing lambda supplies the marker to ShowImage. Clipping to CircleShape before
            // the background keeps the success fill round inside the white border.
            Box(
                modifier = Modifier
                    .padding(selectableSize.padding)
                    .size(selectableSize.size)
                    .clip(CircleShape)
                    .border(2.dp, Color.White, CircleShape)
                    .background(
                        when {
                            selection.contains(image) -> ScenarioTheme.colors.success
                            else -> Color.Transparent
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This uses the same membership test as the fill colour, so the check icon appears
                // exactly when the circle is filled. contains matches assets by equality.
                if (selection.contains(image)) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.padding(SpacerSize.XSmall.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * The private constructor means instances come only through the companion's invoke, which takes a
 * ThumbnailSize, as in ImageSelectorSize(imageGridState.thumbnailSize).
 */
private data class ImageSelectorSize private constructor(val size: Dp, val padding: Dp) {
    companion object {
        @Composable
        operator fun invoke(thumbnailSize: ThumbnailSize) = when (thumbnailSize) {
            ThumbnailSize.Small -> ImageSelectorSize(SpacerSize.XLarge.dp, SpacerSize.XXSmall.dp)
            ThumbnailSize.Standard -> ImageSelectorSize(SpacerSize.XLarge.dp, SpacerSize.Small.dp)
            ThumbnailSize.Large -> ImageSelectorSize(SpacerSize.XLarge.dp, SpacerSize.Large.dp)
        }
    }
}
