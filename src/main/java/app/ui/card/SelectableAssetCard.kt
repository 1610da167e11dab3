/*
 * Draws a grid card for an asset that acts as a selectable item. The caller owns the selected
 * flag, and clicks are only reported through onClick, so the card's look changes only after the
 * caller passes a new value. The card passes two slots to CardGridItem.drawCardGridItem: an
 * overlay that shows a check badge in the top-end corner only while selected, and an image slot
 * that loads a square, cropped, high-quality image of the asset when there is one.
 */
package app.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import asset.Asset
import asset.ImageQuality
import app.ui.modifiers.resolveImageDataForQuality
import coil.compose.AsyncImage
import compose.spacer.SpacerSize
import grid.screenWidth
import l8.buildImageRequest
import theme.AppTheme

/**
 * A selectable card that shows the image of an [Asset] and a check-mark badge while selected.
 *
 * @param asset The asset to display; no image is drawn when `null`.
 * @param text The label of the card.
 * @param modifier Modifier applied to the card.
 * @param selected `true` if the card is selected; unselected images are drawn at half opacity.
 * @param onClick Callback triggered when the card is clicked.
 */
@Composable
internal fun SelectableAssetCard(
    asset: Asset?,
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Wrapped in remember so the same interaction source survives recomposition. It is given to
    // selectable together with indication = null, so pressing the card shows no visual press
    // indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Adds selection semantics and click handling on top of the caller's modifier. The card keeps
    // no selection state of its own.
    val toggleable = modifier.selectable(
        selected = selected,
        interactionSource = interactionSource,
        indication = null,
        onClick = { onClick() },
    )

    CardGridItem.drawCardGridItem(
        text = text,
        modifier = toggleable,
        checked = selected,
        content = {
            if (selected) {
                // Both clip and border use CircleShape, so the white ring follows the clipped
                // circle and the selection colour fills the inside.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(SpacerSize.Small.dp)
                        .clip(CircleShape)
                        .border(
                            width = SpacerSize.XXSmall.dp,
                            color = Color.White,
                            shape = CircleShape,
                        ).background(AppTheme.colors.selection),
                    contentAlignment = Alignment.TopEnd,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SpacerSize.XLarge.dp),
                        tint = Color.White,
                    )
                }
            }
        },
        image = {
            if (asset != null) {
                // Asks for image data sized to the screen width at high quality.
                val imageData = asset.resolveImageDataForQuality(
                    size = screenWidth(),
                    imageQuality = ImageQuality.High,
                )
                // Crops to a 1:1 square and draws at alpha 1 when selected and 0.5 when not.
                AsyncImage(
                    model = buildImageRequest(
                        asset = asset,
                        data = imageData,
                        context = LocalContext.current,
                    ),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                    alpha = if (selected) 1f else 0.5f,
                )
            }
        },
    )
}
