/*
 * Displays a grid cell whose look follows each asset's upload state. TrainingCell looks the asset
 * up in its map, then hands ShowImage a filter, a tap handler and an overlay chosen from that
 * state. Failed images are shown in grayscale, carry an error badge and forward taps to
 * onFailedClick. Images still uploading show a refresh badge, and any other state shows the plain
 * image. Failure and Loading draw the same circular bottom-end badge and differ only in background
 * color and icon.
 */
package l8

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import asset.Asset
import asset.UploadState
import compose.spacer.SpacerSize
import imagegrid.ImageGridState
import scenario.theme.ScenarioTheme

data class TrainingCell(
    private val images: Map<Asset, UploadState>,
    val onFailedClick: (Asset) -> Unit
) : GridCell {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Display(image: Asset, imageGridState: ImageGridState) {
        // An asset missing from the map is treated as uploading, so it shows the loading badge
        // until a state is present.
        val status = images[image] ?: UploadState.UPLOADING
        // Saturation 0 turns failed images grayscale. Every other state draws with no filter.
        val colorFilter = if (status == UploadState.FAILED)
            ColorFilter.colorMatrix(
                ColorMatrix().apply {
                    setToSaturation(0f)
                }
            )
        else null

        ShowImage(
            image = image,
            imageGridState = imageGridState,
            modifier = Modifier.combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The click handler is attached for every state with no ripple indication, but
                // only a failed image reacts. The status used is the one read in this composition.
                if (status == UploadState.FAILED) {
                    onFailedClick(image)
                }
            },
            colorFilter = colorFilter,
            content = {
                when (status) {
                    UploadState.FAILED -> Failure()
                    UploadState.UPLOADING -> Loading()
                    else -> {}
                }
            }
        )
    }
}

/**
 * The outer Box insets the badge from the bottom-end corner by the small spacer. The inner Box
 * draws an XLarge circle whose XSmall padding keeps the icon off its edge.
 */
@Composable
private fun BoxScope.Failure() {
    Box(
        modifier = Modifier
            .padding(SpacerSize.Small.dp)
            .align(Alignment.BottomEnd)
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = ScenarioTheme.colors.errorContainer,
                    shape = CircleShape
                )
                .size(SpacerSize.XLarge.dp)
                .padding(SpacerSize.XSmall.dp)
        ) {
            Icon(
                Icons.Filled.Error,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = ScenarioTheme.colors.onSurface
            )
        }
    }
}

@Composable
private fun BoxScope.Loading() {
    Box(
        modifier = Modifier
            .padding(SpacerSize.Small.dp)
            .align(Alignment.BottomEnd)
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = ScenarioTheme.colors.surfaceVariant,
                    shape = CircleShape
                )
                .size(SpacerSize.XLarge.dp)
                .padding(SpacerSize.XSmall.dp)
        ) {
            Icon(
                Icons.Filled.Refresh,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = ScenarioTheme.colors.onSurface
            )
        }
    }
}
