/*
 * Renders the upscale bottom sheet: a header with a title and a close icon, a divider, then the
 * scale, face-restoration and photo-optimized controls and an Upscale button. The composables hold
 * no state of their own, and every control reads from model.parameters. On a change, a control
 * builds a copy of those parameters with one field changed and hands it to updateParameters. The
 * new value shows on screen only after the caller stores it and recomposes with an updated model.
 * Closing and starting the upscale go straight to the close and upscale callbacks.
 */
package app.upscale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.button.AppButtons
import app.button.AppIconButtons
import app.ui.text.TextComponents
import chip.ScInputChip
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import editor.EditorState
import editor.isProcessing
import icons.R
import theme.AppTheme
import selection.switchWithLabel
import app.domain.upscale.ScalingFactor
import app.domain.upscale.UpscaleParameters

@Composable
fun UpscaleBottomSheetContent(
    model: EditorState.AssetState.Upscale,
    updateParameters: (UpscaleParameters) -> Unit,
    upscale: () -> Unit,
    close: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SpacerSize.Large.dp,
                    vertical = SpacerSize.Small.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f makes the title take all free width, so the close icon sits at the
            // right edge of the row.
            TextComponents.title3(
                text = "Upscale",
                modifier = Modifier.weight(1f)
            )

            AppIconButtons.tertiary(
                icon = painterResource(R.drawable.ic_close),
                onClick = close
            )
        }

        AppSpacer.Divider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacerSize.Large.dp),
            verticalArrangement = Arrangement.Center
        ) {
            IncreaseSize(model, updateParameters)
            AppSpacer.ColumnSpacer()
            // Because copy keeps every other field, switching face restoration on or off leaves
            // the scaling factor and the photo flag as they were.
            switchWithLabel(
                "Face restoration",
                model.parameters.forceFaceRestoration,
                { checked ->
                    updateParameters(
                        model.parameters.copy(
                            forceFaceRestoration = checked
                        )
                    )
                }
            )
            AppSpacer.ColumnSpacer(SpacerSize.Small)
            switchWithLabel(
                "Photo optimized",
                model.parameters.photoRealist,
                { checked ->
                    updateParameters(
                        model.parameters.copy(
                            photoRealist = checked
                        )
                    )
                }
            )

            AppSpacer.ColumnSpacer()
            // Enabled only while model.isProcessing is false, so the button cannot start a second
            // upscale while one is running.
            AppButtons.Primary(
                text = "Upscale",
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = !model.isProcessing,
                onClick = { upscale() },
            )
        }
    }
}

/**
 * Shows the two scale chips, each selected by comparing the current scalingFactor with its own
 * value. With Medium, the "2x" chip is selected. A factor other than Medium or High selects
 * neither chip.
 */
@Composable
private fun IncreaseSize(
    state: EditorState.AssetState.Upscale,
    updateParameters: (UpscaleParameters) -> Unit
) {
    TextComponents.body2(
        text = "Increase size",
        color = AppTheme.colors.onSurface
    )
    AppSpacer.ColumnSpacer(SpacerSize.Small)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping a chip that is already selected still sends a copy with the same factor through
        // updateParameters.
        ScInputChip(
            text = "2x",
            modifier = Modifier.weight(1f),
            selected = state.parameters.scalingFactor == ScalingFactor.Medium,
            onClick = {
                updateParameters(
                    state.parameters.copy(
                        scalingFactor = ScalingFactor.Medium
                    )
                )
            },
        )
        AppSpacer.RowSpacer()
        ScInputChip(
            text = "4x",
            modifier = Modifier
                .weight(1f)
                .height(36.dp),
            selected = state.parameters.scalingFactor == ScalingFactor.High,
            onClick = {
                updateParameters(
                    state.parameters.copy(
                        scalingFactor = ScalingFactor.High
                    )
                )
            },
        )
    }
}
