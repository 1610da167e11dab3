/*
 * Renders a bottom-sheet section for choosing how images are laid out. It shows a centered bold
 * heading, a divider, then a padded column with one action row for each of two layout modes. The
 * caller owns the current mode and passes it in. A tap only reports the chosen mode through the
 * callback, so the highlight moves only after the caller recomposes this with the new value.
 */
package app.asset.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.ui.bottomsheet.BottomSheetActionRow
import app.ui.icon.IconSource
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import imagegrid.LayoutMode

@Composable
fun GridLayoutSelection(
    gridLayout: LayoutMode,
    changeGridLayout: (LayoutMode) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        TextComponents.body2Bold(
            "Images",
            Modifier.fillMaxWidth().padding(vertical = SpacerSize.Large.dp),
            textAlign = TextAlign.Center,
        )

        ScSpacer.Divider()

        Column(
            modifier = Modifier.padding(SpacerSize.Small.dp),
        ) {
            // Selection is an equality check against the passed mode, so a value that is neither
            // GRID nor MASONRY leaves both rows unselected.
            BottomSheetActionRow(
                text = "Fill in grid",
                icon = IconSource.ImageVectorIcon(R.drawable.fill_grid),
                selected = gridLayout == LayoutMode.GRID,
                onClick = { changeGridLayout(LayoutMode.GRID) },
            )

            BottomSheetActionRow(
                text = "Masonry",
                icon = IconSource.ImageVectorIcon(R.drawable.masonry),
                selected = gridLayout == LayoutMode.MASONRY,
                onClick = { changeGridLayout(LayoutMode.MASONRY) },
            )
        }
    }
}
