/*
 * Renders the body of a bottom sheet for choosing pixelate settings, made of a header with a close
 * icon, a settings column, and a primary button that starts the pixelation. The composables keep
 * no state of their own. Each control builds a new PixelateParameters by copying model.parameters
 * with one field changed, and passes it to updateParameters. A selection therefore only shows on
 * screen once the caller supplies a model holding those new parameters.
 */
package app.ui.palette

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.button.AppButtons
import app.button.AppIconButtons
import app.ui.modifiers.withScSpacing
import app.ui.text.TextComponents
import compose.button.TertiaryButton
import compose.spacer.SpacerSize
import compose.spacer.Spacers
import editor.EditorState
import editor.canPixelate
import pixelate.PixelGridSize
import pixelate.PixelateParameters
import selection.switchWithLabel
import theme.AppTheme

/**
 * Stateless entry point: the caller owns the model and handles updateParameters, pixelate and
 * close.
 */
@Composable
fun PixelateBottomSheetContent(
    model: EditorState.AssetState.Pixelate,
    updateParameters: (PixelateParameters) -> Unit,
    pixelate: () -> Unit,
    close: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The title's weight of 1f takes the spare width, which pushes the close icon to the row's
        // end.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    horizontal = SpacerSize.Large.dp,
                    vertical = SpacerSize.Small.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextComponents.title3(text = "Pixelate", modifier = Modifier.weight(1f))

            AppIconButtons.tertiary(
                icon = painterResource(R.drawable.remove),
                onClick = close,
            )
        }

        Spacers.Divider()

        // weight(1f, fill = false) lets this section use at most the height left over without
        // being stretched to fill it, so the divider and button below keep their room.
        Column(
            modifier = Modifier.fillMaxWidth()
                .weight(1f, fill = false)
                .padding(SpacerSize.Large.dp),
            verticalArrangement = Arrangement.Center
        ) {
            PixelGridSizeContent(model, updateParameters)
            Spacers.ColumnSpacer()

            // Copying the current parameters keeps the other settings intact; for example,
            // switching Remove noise on while the grid is Medium gives parameters with removeNoise
            // true and pixelGridSize still Medium.
            switchWithLabel(
                title = "Remove noise",
                checked = model.parameters.removeNoise,
                onCheckedChange = { removeNoise ->
                    updateParameters(model.parameters.copy(removeNoise = removeNoise))
                }
            )

            Spacers.ColumnSpacer(SpacerSize.Small)

            switchWithLabel(
                title = "Remove background",
                checked = model.parameters.removeBackground,
                onCheckedChange = { removeBackground ->
                    updateParameters(model.parameters.copy(removeBackground = removeBackground))
                }
            )

            Spacers.ColumnSpacer(SpacerSize.Small)

            // The palette chosen in ColorPaletteContent is written into colorPalette using the
            // same copy-and-report pattern.
            ColorPaletteContent(model) { palette ->
                updateParameters(model.parameters.copy(colorPalette = palette))
            }
        }

        Spacers.Divider()

        // Whether the button is enabled depends only on model.canPixelate(); clicking it just
        // calls pixelate, since the parameters have already been reported through
        // updateParameters.
        AppButtons.Primary(
            text = "Pixelate",
            modifier = Modifier.fillMaxWidth().withScSpacing(SpacerSize.Large),
            enabled = model.canPixelate(),
            onClick = { pixelate() }
        )
    }
}

/**
 * Four mutually exclusive buttons, each pairing a label with one PixelGridSize value (32px with
 * Small through 256px with ExtraLarge). A button is highlighted when the model's pixelGridSize
 * equals its value.
 */
@Composable
private fun PixelGridSizeContent(
    model: EditorState.AssetState.Pixelate,
    updateParameters: (PixelateParameters) -> Unit
) {
    TextComponents.paragraph2(
        text = "Pixel grid size",
        color = AppTheme.colors.textSecondary
    )
    Spacers.ColumnSpacer(SpacerSize.Small)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val isSmall = model.parameters.pixelGridSize == PixelGridSize.Small
        // Every button has weight 1f, so the four share the row's width equally after the spacers
        // between them.
        TertiaryButton(
            text = "32px",
            modifier = Modifier.weight(1f),
            isSelected = isSmall,
            onClick = {
                updateParameters(model.parameters.copy(pixelGridSize = PixelGridSize.Small))
            }
        )

        Spacers.RowSpacer()

        val isMedium = model.parameters.pixelGridSize == PixelGridSize.Medium
        TertiaryButton(
            text = "64px",
            modifier = Modifier.weight(1f),
            isSelected = isMedium,
            onClick = {
                updateParameters(model.parameters.copy(pixelGridSize = PixelGridSize.Medium))
            }
        )

        Spacers.RowSpacer()

        val isLarge = model.parameters.pixelGridSize == PixelGridSize.Large
        TertiaryButton(
            text = "128px",
            modifier = Modifier.weight(1f),
            isSelected = isLarge,
            onClick = {
                updateParameters(model.parameters.copy(pixelGridSize = PixelGridSize.Large))
            }
        )

        Spacers.RowSpacer()

        val isExtraLarge = model.parameters.pixelGridSize == PixelGridSize.ExtraLarge
        TertiaryButton(
            text = "256px",
            modifier = Modifier.weight(1f),
            isSelected = isExtraLarge,
            onClick = {
                updateParameters(model.parameters.copy(pixelGridSize = PixelGridSize.ExtraLarge))
            }
        )
    }
}
