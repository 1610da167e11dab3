/*
 * Two asset-detail bottom sheets. The delete confirmation passes its arguments to
 * showDeleteConfirmation. The tag editor keeps its editing state in remembered Compose state:
 * which tag is being renamed, and the text of each field. It calls add, rename and remove with
 * trimmed names, and leaves the actual change and the editionInProgress flag to the caller.
 */
package app.asset.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButtons
import app.button.AppIconButtons
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import icons.R

/**
 * The asset detail's delete confirmation: Delete is disabled while the deletion runs, Cancel hides
 * the sheet.
 */
@Composable
fun ConfirmAssetDeletionBottomSheet(
    deletionInProgress: Boolean,
    onDeleteAsset: () -> Unit,
    hideModal: () -> Unit,
) = showDeleteConfirmation(enabled = !deletionInProgress, delete = onDeleteAsset, cancel = hideModal)

/**
 * The asset's tags: each can be renamed (tap it, edit, Rename) or removed; a new one is added from
 * the field at the bottom. Blank names are not sent. The buttons wait while an edition runs.
 */
@Composable
fun TagEditionBottomSheet(
    editionInProgress: Boolean,
    tags: List<String>,
    add: (String) -> Unit,
    rename: (String, String) -> Unit,
    remove: (String) -> Unit,
    hideModal: () -> Unit,
) {
    // The tag being renamed, and the text of the rename and add fields
    var renaming by remember { mutableStateOf<String?>(null) }
    // Holds only the text being typed; the tag is renamed only when Rename is pressed.
    var renameText by remember { mutableStateOf("") }
    var newTag by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponents.title3("Edit tags", textAlign = TextAlign.Center)
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        // Tags are compared by string value, so if two tags are equal, both rows match the
        // renaming value and both show a field sharing renameText.
        tags.forEach { tag ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                if (renaming == tag) {
                    OutlinedTextField(
                        value = renameText,
                        onValueChange = { renameText = it },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                    )
                    // Rename is disabled while an edition runs, but tapping a tag name is not, so
                    // rename mode can still move between rows.
                    AppButtons.Tertiary(text = "Rename", enabled = !editionInProgress) {
                        // Trimming before the comparison means that changing "cat" to " cat "
                        // sends nothing.
                        if (renameText.isNotBlank() && renameText.trim() != tag) rename(tag, renameText.trim())
                        // The field closes whether or not rename was called, so unsent text is
                        // dropped.
                        renaming = null
                    }
                } else {
                    AppButtons.Tertiary(text = tag, modifier = Modifier.weight(1f)) {
                        // Tapping another tag moves rename mode to it and fills the field with
                        // that tag's name, dropping any unsaved text.
                        renaming = tag
                        renameText = tag
                    }
                    // The remove button shows only on rows that are not being renamed.
                    AppIconButtons.tertiary(
                        icon = painterResource(R.drawable.ic_delete),
                        text = "Remove $tag",
                        enabled = !editionInProgress,
                        onClick = { remove(tag) },
                    )
                }
            }
        }
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = newTag,
                onValueChange = { newTag = it },
                modifier = Modifier.weight(1f),
                placeholder = { TextComponents.body1("New tag") },
                singleLine = true,
            )
            AppButtons.Tertiary(text = "Add", enabled = !editionInProgress) {
                // Duplicates of existing tags are not checked here; add decides what to do with
                // them.
                if (newTag.isNotBlank()) add(newTag.trim())
                // The field is cleared even when its blank text was not sent.
                newTag = ""
            }
        }
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        // Close only calls hideModal; it does not send the text left in either field.
        AppButtons.Secondary(text = "Close", modifier = Modifier.fillMaxWidth(), onClick = hideModal)
        AppSpacer.ColumnSpacer(size = SpacerSize.XLarge)
    }
}
