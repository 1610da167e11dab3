/*
 * Renders the image-to-image settings once an image is picked, drawing the image action buttons
 * and info label, then either a strength slider or the composition-control picker. Parameters are
 * read from the model through a remembered derived state. Every change is reported back through
 * the passed callbacks, so this code changes no model state itself. The slider keeps its drag
 * position locally and hands it to updateStrength only when a drag ends.
 */
package app.generation.img2img

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.button.AppButtons
import app.button.AppButtonsColors
import app.img2img.Img2ImgModel
import app.inference2.CompositionControlModality
import app.inference2.InferenceParameters
import app.ui.text.TextComponents
import asset.Asset
import compose.spacer.SpacerSize
import compose.spacer.ScSpacer.ColumnSpacer
import compose.spacer.ScSpacer.RowSpacer
import theme.AppTheme
import ui.labels.Prompts

@Composable
fun Img2ImgContent(
    model: Img2ImgModel,
    adjustAspectRatio: () -> Unit,
    onEditImage: (Asset) -> Unit,
    setImage: (Uri) -> Unit,
    reset: () -> Unit,
    updateStrength: (strength: Double) -> Unit,
    updateCompositionControl: (CompositionControlModality) -> Unit,
) {
    // Keyed on model, so handing in a different model instance rebuilds this derived read instead
    // of watching the old one.
    val parameters by remember(model) { derivedStateOf { model.parameters } }
    ColumnSpacer()
    SettingsNavigation(model, setImage)
    // The buttons and info label sit above the settings body and have their own visibility gates.
    renderImageButtons(
        parameters,
        model.hasImage,
        onEditImage,
        adjustAspectRatio,
        onDelete = reset,
    )
    // The settings body only appears after parameters.image is set; fadeIn is the enter effect and
    // exit uses the default transition.
    AnimatedVisibility(visible = parameters.image != null, enter = fadeIn()) {
        Column(Modifier.fillMaxWidth()) {
            ColumnSpacer(SpacerSize.Large)
            // The strength slider is offered only when no composition-control modality is present;
            // with any modality only CompositionControl is shown below.
            if (parameters.compositionControlModalities.isEmpty()) {
                // Drag position is kept locally and rebuilt whenever parameters changes. It is
                // seeded from influence, where updateStrength stores it, or 0 when influence is null.
                var strength by
                    remember(parameters) {
                        mutableFloatStateOf(
                            parameters.influence?.toFloat() ?: 0f,
                        )
                    }
                // Each drag step only updates the local state, and the model gets one
                // updateStrength call per gesture: dragging from 10 to 42 and releasing sends 42.0
                // once.
                StrengthSlider(
                    strength = strength,
                    onValueChange = { strength = it },
                    onValueChangeFinished = { updateStrength(strength.toDouble()) },
                )
                ColumnSpacer(SpacerSize.XLarge)
            }
            // Always shown inside the body, even when the modality list is empty.
            CompositionControl(
                parameters.compositionControlModalities,
                updateCompositionControl,
            )
        }
    }
}

/**
 * Builds two blocks with separate gates: the button row follows parameters.image, while the info
 * label follows hasImage, so either can be visible without the other.
 */
@Composable
private fun renderImageButtons(
    parameters: InferenceParameters,
    hasImage: Boolean,
    onEditImage: (Asset) -> Unit,
    onAdjustAspectRatio: () -> Unit,
    onDelete: () -> Unit,
) {
    AnimatedVisibility(visible = parameters.image != null, enter = fadeIn()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SpacerSize.Small.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The three buttons each take weight 1f, splitting the row into equal thirds. Edit
            // reads parameters.image at click time, and a null image makes the click do nothing.
            AppButtons.Secondary(
                text = Prompts.generation.img2img.edit,
                modifier = Modifier.weight(1f),
                onClick = {
                    parameters.image?.let { onEditImage(it) }
                },
                colors = AppButtonsColors.secondary(backgroundColor = AppTheme.colors.primary),
            )
            RowSpacer(SpacerSize.Small)
            AppButtons.Secondary(
                text = Prompts.generation.img2img.adjust,
                modifier = Modifier.weight(1f),
                onClick = onAdjustAspectRatio,
                colors = AppButtonsColors.secondary(backgroundColor = AppTheme.colors.primary),
            )
            RowSpacer(SpacerSize.Small)
            // Delete uses the error colour and calls the reset callback passed in as onDelete.
            AppButtons.Secondary(
                text = Prompts.common.delete,
                modifier = Modifier.weight(1f),
                onClick = onDelete,
                colors = AppButtonsColors.secondary(backgroundColor = AppTheme.colors.error),
            )
        }
    }
    // The label text is built from parameters.imageInfo but shows only when hasImage is true.
    AnimatedVisibility(visible = hasImage, enter = fadeIn()) {
        Column(Modifier.fillMaxWidth()) {
            ColumnSpacer(SpacerSize.Large)
            TextComponents.body2(Prompts.generation.img2img.imageInfoLabel(parameters.imageInfo))
        }
    }
}
