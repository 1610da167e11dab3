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
import imagegrid.ThumbnailSize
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
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        TextComponents.body2Bold(
            "View as",
            Modifier.fillMaxWidth().padding(vertical = SpacerSize.Large.dp),
            textAlign = TextAlign.Center,
        )

        ScSpacer.Divider()

        Column(
            modifier = Modifier.padding(SpacerSize.Small.dp),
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
