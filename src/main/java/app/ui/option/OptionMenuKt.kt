/*
 * Shows the current selection in a chip anchored to an exposed dropdown menu that lists each
 * option as an item. The open or closed state lives only inside this composable, while the caller
 * owns the selected value and passes it back in. Picking an item reports it through onSelect and
 * closes the menu.
 */
package app.ui.option

import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.text.TextComponents

/** Dropdown that shows the selected option in a chip and opens a menu of the given options. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OptionMenu(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The menu starts closed; with plain remember the flag is kept across recompositions only.
    var expanded by remember { mutableStateOf(false) }
    // Each tap on the anchor flips the local flag instead of using the value handed to the
    // callback.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier,
    ) {
        // The chip's own onClick is empty because opening is handled by the box through
        // menuAnchor, which ties the menu's position to this chip.
        AssistChip(
            onClick = {},
            label = { TextComponents.body2(text = selected) },
            modifier = Modifier.menuAnchor(),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = AppTheme.colors.surface,
                labelColor = AppTheme.colors.onSurface,
                trailingIconContentColor = AppTheme.colors.onSurface,
            ),
            border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = AppTheme.colors.accent),
        )
        // Tapping outside closes the menu without calling onSelect, so the selection stays
        // unchanged.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // An empty list gives an empty menu, and duplicate strings show as separate items that
            // report the same value.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { TextComponents.body1(text = option) },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    },
                )
            }
        }
    }
}
