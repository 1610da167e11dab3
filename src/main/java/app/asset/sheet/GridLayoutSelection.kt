package app.asset.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.R
import app.ui.bottomsheet.BottomSheetActionRow
import app.ui.icon.IconSource
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import imagegrid.LayoutMode
import k2.j_2
import ui.labels.Prompts

/**
 * Stateless sheet content. The caller owns the current layout, and a row press only calls
 * changeGridLayout. The highlight moves only after the caller passes the new mode back in as
 * gridLayout.
 */
@Composable
fun GridLayoutSelection(
    gridLayout: LayoutMode,
    changeGridLayout: (LayoutMode) -> Unit,
) {
    Column(
        modifier = o_2.h(Modifier, 0f, 1, null),
        verticalArrangement = u.b_2.a.b(),
        horizontalAlignment = z0.b_2.a.k(),
    ) {
        TextComponents.body2Bold(
            "Images",
            o_2.h(Modifier, 0f, 1, null).padding(vertical = SpacerSize.Large.dp),
            textAlign = j_2.b.a(),
        )

        ScSpacer.Divider()

        Column(
            modifier = Modifier.padding(SpacerSize.Small.dp),
            verticalArrangement = u.b_2.a.g(),
            horizontalAlignment = z0.b_2.a.k(),
        ) {
            val prompt = Prompts
            // Theme value is read before each row but not used
            prompt.theme.colors.icons.primary
            // Each row is selected by comparing against gridLayout, so at most one is highlighted.
            // A LayoutMode other than GRID or MASONRY leaves both rows unselected.
            BottomSheetActionRow(
                header = "Fill in grid",
                icon = IconSource.Resource(R.drawable.fill_grid),
                selected = gridLayout == LayoutMode.GRID,
                onActionPressed = { changeGridLayout(LayoutMode.GRID) },
            )

            prompt.theme.colors.icons.primary
            BottomSheetActionRow(
                header = "Masonry",
                icon = IconSource.Resource(R.drawable.masonry),
                selected = gridLayout == LayoutMode.MASONRY,
                onActionPressed = { changeGridLayout(LayoutMode.MASONRY) },
            )
        }
    }
}
