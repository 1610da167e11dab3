/*
 * Grid cell that shows an image and passes each tap to onClick, with no selection state of its
 * own.
 */
package l8

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import asset.Asset
import imagegrid.ImageGridState

data class ReadOnlyCell(val onClick: (Asset) -> Unit) : GridCell {
    @Composable
    override fun Display(image: Asset, imageGridState: ImageGridState) {
        // Passing indication = null removes the press ripple, and remember keeps one interaction
        // source across recompositions.
        ShowImage(image, imageGridState, Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onClick(image) })
    }
}
