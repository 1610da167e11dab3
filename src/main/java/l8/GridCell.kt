package l8

import androidx.compose.runtime.Composable
import asset.Asset
import asset.UploadState
import imagegrid.ImageGridState

/**
 * A composable grid cell.
 */
interface GridCell {
    @Composable fun Display(
        image: Asset,
        imageGridState: ImageGridState
    )

    companion object GridCellFactory {
        // With the default handler, taps on the cell do nothing.
        fun readOnlyCell(onClick: (Asset) -> Unit = {}) = ReadOnlyCell(
            onClick
        )

        fun selectableCell(selection: List<Asset>, onSelect: (Asset) -> Unit) =
            SelectableCell(selection, onSelect)

        // Cell keyed on each asset's UploadState; onFailedClick gets the tapped asset.
        fun failedImageCell(images: Map<Asset, UploadState>, onFailedClick: (Asset) -> Unit) = TrainingCell(
            images,
            onFailedClick
        )
    }
}
