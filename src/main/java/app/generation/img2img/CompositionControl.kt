package app.generation.img2img

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.domain.inference.ControlPreprocessor
import app.inference2.CompositionControlModality
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme
import ui.labels.Prompts

/**
 * Renders a strength slider only for a non-default modality, plus a preprocessor dropdown; both
 * report changes by building a new CompositionControlModality from the current local preprocessor
 * and influence and passing it to updateCompositionControl.
 */
@Composable
fun CompositionControl(
    compositionControlModalities: List<CompositionControlModality>,
    updateCompositionControl: (CompositionControlModality) -> Unit
) {

    // Only the first modality is used; falls back to the default one.
    val compositionControlModality =
        remember(compositionControlModalities) { compositionControlModalities.firstOrNull() ?: CompositionControlModality.default }
    // Keyed on the chosen modality, so a different modality from the caller resets the local
    // selection to its preprocessor.
    var selectedControlModality by remember(compositionControlModality) { mutableStateOf(compositionControlModality.compositionControl) }

    // A missing influence starts at 100; a present one is only converted to Float, so 0.5 stays
    // 0.5f.
    var definedInfluence by remember(compositionControlModality) { mutableFloatStateOf(compositionControlModality.influence?.toFloat() ?: 100f) }

    // When the chosen modality is equal to the default, the slider and its spacer are hidden and
    // only the menu shows.
    if (compositionControlModality != CompositionControlModality.default) {
        // The first lambda only writes local state; the trailing lambda sends a modality built
        // with the current preprocessor and influence to the caller.
        StrengthSlider(definedInfluence, { definedInfluence = it }) {
            updateCompositionControl(CompositionControlModality(selectedControlModality, definedInfluence.toDouble()))
        }
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
    }
    // The commit lambda reads selectedControlModality after the menu click has already set it, so
    // the newly picked preprocessor is what gets sent.
    CompositionControlMenu(
        selectedControlModality,
        { selectedControlModality = it },
        { updateCompositionControl(CompositionControlModality(selectedControlModality, definedInfluence.toDouble())) }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CompositionControlMenu(
    compositionControlModality: ControlPreprocessor,
    onModalityChanged: (ControlPreprocessor) -> Unit,
    onCommit: () -> Unit
) {
    TextComponents.body1(
        "Composition control", textColor = ScenarioTheme.colors.textColor
    )
    ScSpacer.ColumnSpacer(SpacerSize.Small)
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = !expanded }) {
        // Read-only with a no-op change handler, so the field only shows the current label and
        // serves as the menu anchor.
        OutlinedTextField(
            value = compositionControlModality.label,
            onValueChange = { /* no-op */ },
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
        )
        // The current preprocessor is left out, so every pick is a change; if it is the only
        // entry, no menu is shown.
        val menuItems = ControlPreprocessor.entries
            .filter { it != compositionControlModality }
        if (menuItems.isNotEmpty()) {
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Each click sets the new preprocessor, closes the menu, then commits; onCommit
                // must run last because it reads the selection set by onModalityChanged.
                menuItems.forEach { item ->
                    DropdownMenuItem(
                        text = { TextComponents.body2(item.label) },
                        onClick = {
                            onModalityChanged(item)
                            expanded = false
                            onCommit()
                        }
                    )
                }
            }
        }
    }
    ScSpacer.ColumnSpacer(SpacerSize.Small)
    TextComponents.caption("Use reference image and composition control to guide the final output.")
}
