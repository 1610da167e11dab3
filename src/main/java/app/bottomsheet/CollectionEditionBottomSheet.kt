/*
 * Renders a bottom sheet that lets the user create a collection or rename an existing one. The
 * typed name lives in one saveable state made by CollectionEditionBottomSheet; drawNameField edits
 * it, and the submit lambdas read it when they fire. The keyboard Done action and the primary
 * button both pass the current text to updateCollection, while the close button only calls
 * onClose. Whether a collection is passed in decides the title, placeholder and button labels.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButtons
import app.ui.text.TextComponents
import compose.spacer.SpacerSize
import compose.spacer.Spacers
import compose.spacer.spaceXXLargePlusLarge
import app.collection3.Collection as Collection2
import theme.AppTheme

@Composable
fun CollectionEditionBottomSheet(
    collection: Collection2? = null,
    enabled: Boolean,
    updateCollection: (String) -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Center
    ) {
        // A non-null collection makes let return the edit title; null skips let and the elvis
        // supplies the create title.
        TextComponents.title2(
            text = collection?.let { "Edit collection" }
                ?: "Create collection",
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacerSize.Large.dp),
            textAlign = TextAlign.Center
        )

        itemDivider()

        // rememberSaveable keeps the text across recreation and has no key, so a different
        // collection passed later does not reset what is shown. It starts from the collection's
        // name, or empty when creating.
        val nameState = rememberSaveable { mutableStateOf(collection?.name ?: "") }
        // The lambda reads nameState.value when Done is pressed, not at composition, so it always
        // sends the latest text.
        drawNameField(nameState, isEdit = (collection != null), { updateCollection(nameState.value) })

        drawActionButtons(
            isUpdate = (collection != null),
            enabled = enabled,
            onClose = onClose,
            onSubmit = { updateCollection(nameState.value) }
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun drawNameField(
    nameState: MutableState<String>,
    isEdit: Boolean = false,
    onDone: () -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call on
    // hide below.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        itemDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacerSize.spaceXXLargePlusLarge()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacers.RowSpacer(SpacerSize.Large)
            // Each edit is written straight back into the shared state with no trimming, so the
            // text reaches updateCollection exactly as typed. The Done action calls onDone
            // whatever the enabled flag is.
            BasicTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                modifier = Modifier.weight(1f),
                textStyle = AppTheme.typography.body1.copy(color = AppTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    onDone()
                    keyboardController?.hide()
                }),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.colors.accent),
                decorationBox = { innerTextField ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The Box stacks the placeholder under the real field, so the cursor stays
                        // visible over the hint text.
                        Box {
                            // Placeholder shown while no name has been typed
                            if (nameState.value.isEmpty()) {
                                TextComponents.paragraph1(
                                    text = if (isEdit) "Edit a collection" else "Create a collection",
                                    color = AppTheme.colors.textSecondary
                                )
                            }
                            innerTextField()
                        }
                    }
                }
            )
            Spacers.RowSpacer(SpacerSize.Large)
            // The Clear button appears only while there is text. Clearing empties the state, which
            // brings the placeholder back and removes the button on the next recomposition.
            if (nameState.value.isNotEmpty()) {
                AppButtons.Tertiary(
                    text = "Clear",
                    onClick = { nameState.value = "" }
                )
                Spacers.RowSpacer(SpacerSize.Large)
            }
        }
        Spacers.ColumnSpacer(SpacerSize.XLarge)
    }
}

@Composable
private fun drawActionButtons(
    isUpdate: Boolean,
    enabled: Boolean,
    onClose: () -> Unit,
    onSubmit: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = SpacerSize.Small.dp,
                vertical = SpacerSize.Large.dp
            )
    ) {
        // Both buttons share one enabled flag, so disabling the sheet blocks submitting and
        // closing alike.
        AppButtons.Primary(
            text = if (isUpdate) "Update" else "Create",
            modifier = Modifier.weight(1f),
            enabled = enabled,
            onClick = onSubmit
        )
        Spacers.RowSpacer(SpacerSize.Small)
        AppButtons.Secondary(
            text = "Close",
            modifier = Modifier.weight(1f),
            enabled = enabled,
            onClick = onClose
        )
    }
}

/**
 * The divider is half the Nano spacer thick, for example 0.5dp if Nano is 1dp.
 */
@Composable
private fun itemDivider() = HorizontalDivider(
    thickness = SpacerSize.Nano.dp / 2,
    color = AppTheme.colors.divider,
    modifier = Modifier.fillMaxWidth()
)
