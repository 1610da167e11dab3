/*
 * Draws the detail panel for a generated image asset with Jetpack Compose. It has two parts: a
 * header with optional model and reference-image rows above an editable tag list, and a block of
 * generation parameters. DetailHeader adds each row only when its data exists, but TagsProperties
 * and the closing divider are always drawn. DetailProperties reads the asset's parameters once and
 * passes label and value pairs to Property, which skips empty values by default. PropertyColumn
 * wraps Property at half width, so the FlowRow sets two per line, and the inference type decides
 * which extra columns appear.
 */
package app.asset.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.button.ScIconButtons
import app.button.ScIconButtonsSizes
import app.domain.inference.InferenceType
import app.ui.modifiers.resolveImageDataForQuality
import app.ui.text.TextComponents
import asset.Asset
import asset.ImageQuality
import asset.formatTags
import asset.getSourceAsset
import chip.ScChip
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import coil.compose.AsyncImage
import icons.IconRes
import l8.buildImageRequest
import ui.labels.Prompts

@Composable
fun DetailHeader(
    asset: Asset.ImageAsset,
    tags: List<String>,
    editTags: () -> Unit,
) {
    // The top divider is drawn only if at least one of the model, source asset or tags is present.
    // With none of them, the tag header with its add button still renders below, but without a
    // divider above it.
    if (asset.model != null || asset.getSourceAsset() != null || tags.isNotEmpty()) {
        ScSpacer.Divider()
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
    // The model row shows the model's name and its thumbnail; a null thumbnail falls back to the
    // placeholder in DetailHeaderRow.
    asset.model?.let {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DetailHeaderRow(
                name = it.name,
                asset = it.thumbnail
            )
            ScSpacer.ColumnSpacer(SpacerSize.XLarge)
        }
    }
    // The reference row uses the source asset itself as the image and a fixed label instead of a
    // name.
    asset.getSourceAsset()?.let {
        DetailHeaderRow(
            name = Prompts.Prompt.REFERENCE_IMAGE,
            asset = it
        )
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
    TagsProperties(
        tags = tags,
        editTags = editTags
    )
    // Always drawn, so the header ends with a divider even when nothing above it was shown.
    ScSpacer.Divider()
    ScSpacer.ColumnSpacer(SpacerSize.XLarge)
}

@Composable
private fun DetailHeaderRow(name: String, asset: Asset?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ScSpacer.RowSpacer(SpacerSize.Large)
        if (asset == null) {
            // No image to show: fall back to a static placeholder
            Image(
                painter = painterResource(IconRes.PLACEHOLDER_ICON),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // Loads low-quality image data, passing 40, the same figure as the 40dp box it is
            // drawn in.
            AsyncImage(
                model = buildImageRequest(
                    data = asset.resolveImageDataForQuality(40, ImageQuality.Low),
                    context = LocalContext.current
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        ScSpacer.RowSpacer(SpacerSize.Large)
        TextComponents.body2Bold(name)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DetailProperties(asset: Asset.ImageAsset) {
    // Keyed on asset, so the parameters are read again only when a different asset is passed. They
    // may be null, and every use below then falls back to an empty string.
    val params = remember(asset) { asset.parameters }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hideIfEmpty is false, so the prompt label always shows, even when formatTags returns an
        // empty string.
        Property(
            label = Prompts.Prompt.PROMPT,
            value = asset.formatTags(),
            hideIfEmpty = false
        )
        // The negative prompt and the seed use the default hiding, so they vanish when params is
        // null or the value is empty.
        Property(
            label = Prompts.Prompt.NEGATIVE_PROMPT,
            value = params?.negativePrompt ?: ""
        )
        Property(
            label = Prompts.Prompt.SEED,
            value = params?.seed ?: ""
        )
        // Each PropertyColumn takes weight 0.5, and at most two items fit per row. For example,
        // steps, size, guidance and influence make two rows of two. Size is never hidden, because
        // its value always ends in "px".
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = 2
        ) {
            PropertyColumn(
                label = Prompts.Prompt.STEPS,
                value = params?.numInferenceSteps?.toString() ?: ""
            )
            PropertyColumn(
                label = Prompts.Prompt.SIZE,
                value = "${asset.metadata.dimensions}px"
            )
            PropertyColumn(
                label = Prompts.Prompt.GUIDANCE,
                value = params?.guidance?.toString() ?: ""
            )
            // A null params has a null type and lands in else. In the matched branches params is
            // non-null, so no safe call is needed there.
            when (params?.type) {
                InferenceType.IMG_2_IMG -> PropertyColumn(
                    label = Prompts.Prompt.INFLUENCE,
                    value = params.influence.toString()
                )

                // Only the first composition-control modality is shown. If the list is empty, both
                // values become empty and both columns are hidden.
                InferenceType.COMPOSITION_CONTROL -> {
                    val compositionControlModality =
                        params.compositionControlModalities.firstOrNull()
                    PropertyColumn(
                        label = Prompts.Prompt.COMPOSITION_CONTROL,
                        value = compositionControlModality?.compositionControl?.label ?: ""
                    )
                    PropertyColumn(
                        label = Prompts.Prompt.INFLUENCE,
                        value = compositionControlModality?.influence?.toString() ?: ""
                    )
                }

                else -> { /* no-op */
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.Property(
    label: String,
    value: String,
    hideIfEmpty: Boolean = true
) {
    // A value is shown when it has text or when hiding is turned off. For example, an empty value
    // with hideIfEmpty false still prints the label above an empty paragraph.
    if (value.isNotEmpty() || !hideIfEmpty) {
        TextComponents.body2Bold(label)
        ScSpacer.ColumnSpacer(SpacerSize.Small)
        TextComponents.paragraph2(value)
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
}

@Composable
private fun RowScope.PropertyColumn(
    label: String,
    value: String,
    hideIfEmpty: Boolean = true
) {
    // The weight gives the column half of the row's width. The inner Property keeps its default
    // hiding, so it repeats the empty check.
    if (value.isNotEmpty() || !hideIfEmpty) {
        Column(
            modifier = Modifier.weight(weight = 0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Property(label = label, value = value)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TagsProperties(tags: List<String>, editTags: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextComponents.body2Bold(Prompts.Tags.HEADER)
            ScSpacer.RowSpacer(SpacerSize.Medium)
            // The icon is edit when tags exist and add when the list is empty; both call the same
            // editTags callback.
            ScIconButtons.secondary(
                icon = painterResource(if (tags.isNotEmpty()) IconRes.EDIT_ICON else IconRes.ADD_ICON),
                size = ScIconButtonsSizes.small(),
                onClick = editTags
            )
        }
        ScSpacer.ColumnSpacer(SpacerSize.Small)
        // Tags wrap as chips with no per-row limit. An empty list gets an extra-large spacer in
        // place of the chips and the small spacer.
        if (tags.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                tags.forEach { prompt ->
                    ScChip(
                        text = prompt,
                        modifier = Modifier.padding(SpacerSize.Small.dp)
                    )
                }
            }
            ScSpacer.ColumnSpacer(SpacerSize.Small)
        } else {
            ScSpacer.ColumnSpacer(SpacerSize.XLarge)
        }
    }
}
