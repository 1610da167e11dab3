/*
 * Renders the pixelate editor's palette picker, where a switch turns recoloring on and, while it
 * is on, custom and public palettes appear as tappable tiles drawn as color stripes.
 * ColorPaletteContent keeps only a local on/off flag, and the switch and every tile report through
 * one onPaletteSelected callback, with null meaning no palette. PaletteGrid lays out one titled
 * group, and Palette draws a tile that is highlighted when it equals the model's selected palette.
 */
package app.ui.palette

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import editor.EditorState
import pixelate.ColorPalette
import pixelate.RGBColor
import theme.AppTheme
import selection.switchWithLabel
import app.ui.text.TextComponents

@Composable
fun ColorPaletteContent(
    model: EditorState.AssetState.Pixelate,
    onPaletteSelected: (ColorPalette?) -> Unit
) {
    // Seeded once from whether a palette is set; remember has no key, so later model changes do
    // not reset the switch.
    val paletteSelected = remember { mutableStateOf(model.parameters.colorPalette != null) }


    // Either toggle direction updates the flag and reports null, so turning the switch on or off
    // starts with no palette chosen.
    val onPaletteSelectedClick = remember(paletteSelected, onPaletteSelected) {
        { isSelected: Boolean ->
            paletteSelected.value = isSelected
            onPaletteSelected(null)
        }
    }
    
    switchWithLabel(
        title = "Custom color palette",
        checked = paletteSelected.value,
        onCheckedChange = onPaletteSelectedClick
    )

    AppSpacer.ColumnSpacer(SpacerSize.Small)


    TextComponents.body3("Change colors of your images to match a new palette")

    // Palettes
    AnimatedVisibility (visible = paletteSelected.value) {
        // Both grids share one scrolling column, and a grid with an empty list draws nothing, not
        // even its title.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
        ) {

            // Custom palettes
            PaletteGrid(
                title = "Custom",
                palettes = model.customColorPalettes,
                selectedPalette = model.parameters.colorPalette,
                onPaletteSelected = onPaletteSelected
            )


            // Public palettes
            PaletteGrid(
                title = "Public",
                palettes = model.publicColorPalettes,
                selectedPalette = model.parameters.colorPalette,
                onPaletteSelected = onPaletteSelected
            )
        }
    }
}

@Composable
private fun Palette(
    palette: ColorPalette,
    selected: Boolean,
    onPaletteSelected: (ColorPalette?) -> Unit
) {
    val borderWidth = (if (selected) SpacerSize.XXSmall else SpacerSize.Nano).dp

    val borderColor = if (selected) AppTheme.colors.highlight else AppTheme.colors.border

    // Tapping a tile reports that palette; indication is null, so no ripple is shown and the
    // border is the only selection cue.
    Surface(
        modifier = Modifier
            .size(SpacerSize.spaceXXLargePlusXLarge())
            .padding(SpacerSize.XSmall.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onPaletteSelected(palette) },
        shape = AppTheme.shapes.small,
        border = BorderStroke(width = borderWidth, color = borderColor),
        content = {
            // Palette swatches
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Stripes split the width evenly: a 100 px wide tile with 4 colors gives 25 px
                // stripes at x = 0, 25, 50 and 75. With no colors the loop below draws nothing.
                val swatchWidth = size.width / palette.colors.size

                // Each color is an equal-width stripe, drawn twice as tall as the canvas and centered vertically
                val swatchSize = Size(swatchWidth, size.height * 2)

                // The y offset is (h - 2h) / 2 = -h/2, so for h = 40 a stripe runs from -20 to 60,
                // past both edges, and the tile is fully covered.
                palette.colors.forEachIndexed { index, color ->
                    val swatchRect = Rect(
                        offset = Offset(index * swatchWidth, (size.height - swatchSize.height) / 2),
                        size = swatchSize
                    )
                    drawRect(
                        color = color.toComposeColor(),
                        topLeft = swatchRect.topLeft,
                        size = swatchRect.size
                    )
                }
            }
        }
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PaletteGrid(
    title: String,
    palettes: List<ColorPalette>,
    selectedPalette: ColorPalette? = null,
    onPaletteSelected: (ColorPalette?) -> Unit
) {
    if (palettes.isNotEmpty()) {
        AppSpacer.ColumnSpacer(SpacerSize.Small)

        // Title
        TextComponents.body2(title)

        // Palettes
        FlowRow {
            // A tile counts as selected when it == selectedPalette, so matching follows
            // ColorPalette's equals.
            palettes.forEach { palette ->
                Palette(
                    selected = selectedPalette == palette,
                    palette = palette,
                    onPaletteSelected = onPaletteSelected
                )
            }
        }
    }
}

/**
 * Alpha is left at Color's default, so every swatch is drawn opaque.
 */
fun RGBColor.toComposeColor() : Color {
    return Color(red = this.red, green = this.green, blue = this.blue)
}
