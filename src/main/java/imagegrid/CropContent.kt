/*
 * Chooses how a grid image is fitted: cropped, or filled to bounds with optional dimensions.
 */
package imagegrid

import asset.metadata.Dimensions

sealed interface CropContent {
    data object Crop : CropContent
    data class FillBounds(val dimensions: Dimensions? = null) : CropContent
}
