/*
 * Shows one grid asset as an image that loads in the background, and builds the Coil request for
 * it. ShowImage resolves data sized for the grid's column width and crossfades whenever that data
 * changes. It passes each value to buildImageRequest, which for a given asset caches under a key
 * from cacheKeyOf plus the data. Callers can tint the image and draw overlays through the content
 * slot.
 */
package l8

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import app.ui.modifiers.resolveImageData
import app.ui.modifiers.resolveImageDataForQuality
import asset.Asset
import asset.ImageQuality
import asset.inferenceSourceDimensions
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import compose.spacer.SpacerSize
import grid.contentScaleOf
import grid.sizeModifierFor
import imagegrid.ImageGridState
import scenario.theme.ScenarioTheme

@Composable
fun ShowImage(
    image: Asset,
    imageGridState: ImageGridState,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // The plain resolved data serves only as a remember key. The quality data below is recomputed
    // when it or the grid state changes, not on every recomposition.
    val sourceData = image.resolveImageData()
    val imageData = remember(sourceData, imageGridState) {
        image.resolveImageDataForQuality(
            size = imageGridState.columnWidth,
            imageQuality = ImageQuality.High
        )
    }

    // Crossfade keys on imageData, so a new value fades the old image out over 300 ms. The
    // lambda's it is the data for the frame being drawn, not necessarily the latest.
    Crossfade(imageData, animationSpec = tween(300), label = "Image CrossFade") {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(SpacerSize.Nano.dp)
                .then(modifier)
        ) {
            AsyncImage(
                model = buildImageRequest(image, it, LocalContext.current),
                contentDescription = image.id.value,
                modifier = Modifier
                    .sizeModifierFor(imageGridState, image.inferenceSourceDimensions)
                    .background(ScenarioTheme.colors.placeholder),
                contentScale = imageGridState.contentScaleOf,
                colorFilter = colorFilter
            )
            // Called after AsyncImage, so overlays sit on top of the image within the same padded
            // Box.
            content?.invoke(this)
        }
    }
}

fun buildImageRequest(asset: Asset? = null, data: Any, context: Context) = ImageRequest
    .Builder(context)
    .data(data)
    .apply {
        if (asset != null) {
            memoryCachePolicy(CachePolicy.ENABLED)
            diskCachePolicy(CachePolicy.ENABLED)
            // Appending the data gives each quality variant of one asset its own cache entry. For
            // example, two column widths do not overwrite each other.
            val cacheKey = "${cacheKeyOf(asset)}-$data"
            memoryCacheKey(cacheKey)
            networkCachePolicy(CachePolicy.ENABLED)
            diskCacheKey(cacheKey)
        }
    }
    .allowHardware(true)
    .build()

// Image assets are keyed by id, dimensions and size so that re-rendered variants are not served
// stale.
private fun cacheKeyOf(asset: Asset): String =
    if (asset is Asset.ImageAsset) {
        "${asset.id.value}-${asset.metadata.dimensions}-${asset.metadata.size.value}"
    } else {
        asset.id.value
    }
