/*
 * Renders a bottom-sheet section for picking the thumbnail size of the image grid. It is laid out
 * like the grid-layout picker: a centered bold heading, a divider, and a padded column of action
 * rows, here three, ordered small to large. The current size comes from the caller and only drives
 * which row is highlighted. Tapping a row hands its size to the callback and changes nothing
 * locally, so the caller must store it and recompose for the highlight to follow.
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
import imagegrid.ThumbnailSize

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
            BottomSheetActionRow(
                text = "Small Thumbnails",
                icon = IconSource.ImageVectorIcon(R.drawable.thumbnail_small),
                selected = thumbnailSize == ThumbnailSize.Small,
                onClick = { changeThumbnailSize(ThumbnailSize.Small) },
            )
            // The "Medium" label maps to ThumbnailSize.Standard rather than a value named Medium,
            // so when the caller passes Standard, this middle row is the one marked selected.
            BottomSheetActionRow(
                text = "Medium Thumbnails",
                icon = IconSource.ImageVectorIcon(R.drawable.thumbnail_medium),
                selected = thumbnailSize == ThumbnailSize.Standard,
                onClick = { changeThumbnailSize(ThumbnailSize.Standard) },
            )
            // Each row tests equality against one fixed size, so at most one of the three rows is
            // ever highlighted.
            BottomSheetActionRow(
                text = "Large Thumbnails",
                icon = IconSource.ImageVectorIcon(R.drawable.thumbnail_large),
                selected = thumbnailSize == ThumbnailSize.Large,
                onClick = { changeThumbnailSize(ThumbnailSize.Large) },
            )
        }
    }
}
