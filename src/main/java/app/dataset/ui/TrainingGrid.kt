/*
 * Renders the training dataset screen: a header with a title and size hint, and a lazy grid of
 * images. The grid starts with an add cell, follows with one cell per image and ends with a
 * full-width spacer. ImageGridState supplies the column count, the cell size and the image list.
 * Tapping the add cell first calls pushTrainingName, then opens the system photo picker. Any
 * images the user picks are sent to the controller as an UploadImages action.
 */
package app.dataset.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import scenario.theme.ScenarioTheme
import ui.labels.Prompts
import ui.labels.dataset
import l8.GridCell
import grid.cellSize
import imagegrid.ImageGridState
import app.training2.TrainingDatasetController
import app.training2.DatasetAction.UploadImages
import kotlin.math.max

@Composable
fun TrainingImagesHeader() {
    Row(
        modifier = Modifier.padding(SpacerSize.Large.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // TODO set to dynamic input
            TextComponents.title2("Your dataset")
            // The hint is built from the fixed numbers 5 and 100, not from the current dataset.
            TextComponents.body1(Prompts.labels.dataset.datasetSizeHint(5, 100))
        }
    }
}

// Grid cell that opens the media picker to add images to the dataset
private fun LazyGridScope.Add(
    controller: TrainingDatasetController,
    imageGridState: ImageGridState,
    placeholderMaxItemsCount: Int,
    pushTrainingName: () -> Unit,
) {
    // A single-cell item; since Add is invoked before the image items, this cell always sits at
    // grid index 0.
    item {
        // The launcher must be remembered inside composition so the result callback survives
        // recomposition. maxItems is 100 minus placeholderMaxItemsCount, floored at 2, because
        // PickMultipleVisualMedia rejects a limit of 1 or less. For example, 30 gives 70, while 99
        // or 100 both give 2.
        val multiMediaLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(maxItems = max(2, (100 - placeholderMaxItemsCount))),
                onResult = {
                    if (it.isNotEmpty()) {
                        // The picker returns an empty list when the user cancels, so only a
                        // non-empty selection reaches the controller.
                        controller.send(UploadImages(it))
                    }
                },
            )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(SpacerSize.Nano.dp),
        ) {
            // Modifier order matters here: clip comes first, so the surface background and the
            // click ripple are confined to the medium shape. The cell is sized from imageGridState
            // before its border and inner background are drawn.
            Column(
                modifier = Modifier
                    .clip(ScenarioTheme.shapes.medium)
                    .background(ScenarioTheme.colors.surface)
                    .clickable {
                        // This runs on every tap, before the picker opens, whether or not the user
                        // then picks anything.
                        pushTrainingName()
                        // The request limits the picker to images; videos are not offered.
                        multiMediaLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                        )
                    }
                    .cellSize(imageGridState)
                    .border(1.dp, ScenarioTheme.colors.outline)
                    .background(ScenarioTheme.colors.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(SpacerSize.XXLarge.dp)
                        .background(ScenarioTheme.colors.surfaceVariant)
                        .padding(SpacerSize.Small.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = ScenarioTheme.colors.primary,
                    )
                }
                ScSpacer.ColumnSpacer(SpacerSize.Small)
                // The hint repeats placeholderMaxItemsCount against the fixed 100 and uses the
                // primary colour at 38% alpha.
                TextComponents.body1(
                    text = Prompts.labels.dataset.addImagesHint(placeholderMaxItemsCount, 100),
                    color = ScenarioTheme.colors.primary.copy(0.38f),
                )
            }
        }
    }
}

@Composable
fun TrainingGrid(
    controller: TrainingDatasetController,
    placeholderMaxItemsCount: Int,
    pushTrainingName: () -> Unit,
    imageGridState: ImageGridState,
    imageCell: GridCell,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
) {
    // The same column count sets the fixed grid columns and the footer's span, so the footer
    // always fills one whole row.
    val horizontalItems = imageGridState.thumbnailSize.columnCount
    LazyVerticalGrid(
        columns = GridCells.Fixed(horizontalItems),
        modifier = modifier.fillMaxSize(),
        state = state,
    ) {
        Add(controller, imageGridState, placeholderMaxItemsCount, pushTrainingName)
        items(imageGridState.images) { asset ->
            imageCell.Display(asset, imageGridState)
        }
        // The footer spans every column and adds XXLarge empty space below the last row of images.
        item(span = { GridItemSpan(horizontalItems) }) {
            Spacer(Modifier.height(SpacerSize.XXLarge.dp))
        }
    }
}
