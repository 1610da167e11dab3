/*
 * Draws the category section of the training dataset screen. The section has a tappable row with
 * an icon, the "Category" label, the selected class name when there is one, and a chevron,
 * followed by a horizontal strip of that class's thumbnails. TrainingMenu is the public entry
 * point. It passes model.modelClass to the private ActionMenu and CategorySampleRow helpers and
 * shows the strip only when a class is set. A tap anywhere in the section calls pushTrainingName
 * and then navigateToCategorySelection, in that order.
 */
package app.dataset.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Category
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import l8.buildImageRequest
import app.model.ModelClass
import app.training2.TrainingDatasetModel
import app.ui.text.TextComponents
import coil.compose.AsyncImage
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.actionRowHeight
import compose.spacer.sampleRowHeight
import ui.theme.AppTheme

@Composable
private fun ActionMenu(
    title: String,
    icon: ImageVector,
    subtitle: String? = null
) {
    // The padding comes after the height, so it is taken out of that fixed height rather than
    // added to it.
    Row(
        modifier = Modifier
            .height(SpacerSize.actionRowHeight + SpacerSize.Large.dp)
            .padding(SpacerSize.Large.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(SpacerSize.XLarge.dp),
            tint = AppTheme.colors.onSurface.copy(alpha = 0.75f)
        )
        ScSpacer.RowSpacer(SpacerSize.Large)
        TextComponents.body1(
            text = title,
            color = AppTheme.colors.onSurface.copy(alpha = 0.75f)
        )
        // This weighted spacer takes all remaining width, which pushes the subtitle and chevron to
        // the end edge instead of leaving them right after the title.
        Spacer(modifier = Modifier.weight(1.0f))
        // When subtitle is null, both its text and its trailing spacer are skipped, so the chevron
        // follows the weighted spacer directly.
        subtitle?.let {
            // The text is limited to one ellipsized line so a long class name cannot wrap inside
            // the fixed-height row.
            TextComponents.body1(
                text = subtitle,
                color = AppTheme.colors.onSurface.copy(alpha = 0.38f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            ScSpacer.RowSpacer(SpacerSize.Large)
        }
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(SpacerSize.XXLarge.dp),
            tint = AppTheme.colors.onSurface.copy(alpha = 0.75f)
        )
    }
}

@Composable
private fun CategorySampleRow(modelClass: ModelClass) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = SpacerSize.Large.dp)
            .height(SpacerSize.sampleRowHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // A single fixed row makes the grid scroll horizontally, one image per cell, inside the
        // Box's fixed sampleRowHeight.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(1),
            modifier = Modifier
                .align(Alignment.Center)
        ) {
            // There is one cell per thumbnail, so an empty list still reserves the strip's height
            // but shows nothing.
            items(modelClass.thumbnails) { thumbnail ->
                AsyncImage(
                    model = buildImageRequest(
                        data = thumbnail,
                        context = LocalContext.current
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(SpacerSize.XXSmall.dp)
                        .clip(AppTheme.shapes.small)
                )
            }
        }
    }
}

@Composable
fun TrainingMenu(
    model: TrainingDatasetModel,
    navigateToCategorySelection: () -> Unit,
    pushTrainingName: () -> Unit
) {
    // Both the action row and the thumbnail strip are in the clickable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { pushTrainingName(); navigateToCategorySelection() }
    ) {
        ActionMenu(
            "Category",
            Icons.Outlined.Category,
            model.modelClass?.name
        )
        // Without a selected class, only the action row is shown, and its subtitle is null.
        model.modelClass?.let {
            CategorySampleRow(it)
        }
    }
    // The divider is outside the Column, so it is not part of the clickable area.
    ScSpacer.Divider()
}
