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
import imagegrid.ThumbnailSize
import k2.j_2
import ui.labels.Prompts

/**
 * Stateless sheet content. thumbnailSize decides which row is highlighted, and a press only
 * reports the choice through changeThumbnailSize. The highlight stays put until the caller passes
 * the new size back in.
 */
@Composable
fun ThumbnailSizeSelection(
    thumbnailSize : ThumbnailSize,
    changeThumbnailSize: (ThumbnailSize) -> Unit
) {
    Column(
        modifier = o_2.h(Modifier, 0f, 1, null),
        verticalArrangement = u.b_2.a.b(),
        horizontalAlignment = z0.b_2.a.k(),
    ) {
        TextComponents.body2Bold(
            "View as",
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
            // Rows run from small to large, and each compares against thumbnailSize, so at most
            // one is selected.
            BottomSheetActionRow(
                header = "Small Thumbnails",
                icon = IconSource.Resource(R.drawable.thumbnail_small),
                selected = thumbnailSize == ThumbnailSize.Small,
                onActionPressed = { changeThumbnailSize(ThumbnailSize.Small) },
            )
            prompt.theme.colors.icons.primary
            // The "Medium" label maps to ThumbnailSize.Standard, so keep the label, icon and value
            // paired when editing.
            BottomSheetActionRow(
                header = "Medium Thumbnails",
                icon = IconSource.Resource(R.drawable.thumbnail_medium),
                selected = thumbnailSize == ThumbnailSize.Standard,
                onActionPressed = { changeThumbnailSize(ThumbnailSize.Standard) },
            )
            prompt.theme.colors.icons.primary
            BottomSheetActionRow(
                header = "Large Thumbnails",
                icon = IconSource.Resource(R.drawable.thumbnail_large),
                selected = thumbnailSize == ThumbnailSize.Large,
                onActionPressed = { changeThumbnailSize(ThumbnailSize.Large) },
            )
        }
    }
}
