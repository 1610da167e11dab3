/*
 * Holds what the image grid renders: assets, UI state, thumbnail size, crop mode, and optional
 * load and refresh callbacks.
 */
package imagegrid

import asset.Asset

data class ImageGridState(
    val images: List<Asset> = listOf(),
    val uiState: UiState = UiState.defaultState,
    val thumbnailSize: ThumbnailSize = ThumbnailSize.defaultSize,
    val placeholderMaxItemsCount: Int = if (uiState in listOf(
            UiState.Refreshing,
            UiState.Loading
        )
    ) 10 else 0,
    val columnWidth: Int = 0,
    val cropContent: CropContent = CropContent.Crop,
    val onLoad: (() -> Unit)? = null,
    val onRefresh: (() -> Unit)? = null
)
