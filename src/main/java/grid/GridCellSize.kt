package grid

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import asset.metadata.Dimensions
import imagegrid.CropContent
import imagegrid.ImageGridState

/**
 * How a grid image fills its cell: cropped to it, or stretched to it.
 */
val ImageGridState.contentScaleOf: ContentScale
    get() = when (cropContent) {
        CropContent.Crop -> ContentScale.Crop
        is CropContent.FillBounds -> ContentScale.FillBounds
    }

/**
 * The cell's shape: a square when cropping; otherwise the ratio of the grid's fill dimensions, or
 * else of the image's own [dimensions] (a square when neither is known).
 */
fun Modifier.sizeModifierFor(state: ImageGridState, dimensions: Dimensions?): Modifier {
    val crop = state.cropContent
    val shape = if (crop is CropContent.FillBounds) crop.dimensions ?: dimensions else null
    val ratio = shape?.let { it.width.toFloat() / it.height } ?: 1f
    return fillMaxWidth().aspectRatio(ratio)
}

/** The shape of a cell that shows no image yet. */
fun Modifier.cellSize(state: ImageGridState): Modifier = sizeModifierFor(state, null)
