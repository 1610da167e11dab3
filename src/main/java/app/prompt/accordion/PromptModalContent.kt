/*
 * Renders the body of a modal for editing a list of prompt modifiers: a title, a reorderable list
 * whose rows can be edited, dragged or deleted, an input row for adding entries, and
 * Confirm/Cancel buttons. PromptModalContent keeps its own copy of the list so rows can move live
 * while a drag is in progress, and it reports the move to the caller only once, at drag end,
 * through movePromptModifier. Edits, removals and additions go straight to the caller's callbacks.
 * When the caller passes a new list, an effect replaces the local copy and, if that change
 * followed an addition, scrolls to the last row.
 */
package app.prompt.accordion

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScIconButtons
import app.prompt2.PromptModifier
import app.prompt2.splitTopLevel
import app.reorder.ItemPosition
import app.reorder.ReorderableItem
import app.reorder.ReorderableLazyListState
import app.reorder.detectReorderAfterLongPress
import app.reorder.rememberReorderableLazyListState
import app.reorder.reorderable
import app.theme.AppTheme
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import resources.R

/**
 * Both buttons get weight 1 inside a full-width row, so they split the width left after the small
 * spacer into two equal halves; only the Cancel button overrides its content color.
 */
@Composable
private fun ActionButtons(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacerSize.Small.dp, vertical = SpacerSize.Large.dp),
    ) {
        // Confirm button
        ScButtons.Secondary(
            text = "Confirm",
            modifier = Modifier.weight(weight = 1F),
            onClick = onConfirm,
        )
        ScSpacer.RowSpacer(SpacerSize.Small)
        // Cancel button
        ScButtons.Secondary(
            text = "Cancel",
            modifier = Modifier.weight(weight = 1F),
            onClick = onCancel,
            colors = ScButtonsColors.secondary(
                contentColor = AppTheme.colors.primary,
            ),
        )
    }
}

/**
 * Input row at the bottom of the list; one submission can add several entries at once, and
 * addPromptModifier is only called with a non-empty list.
 */
@Composable
private fun AddItem(
    addPromptModifier: (List<String>) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Holds the typed text locally; nothing is sent to the caller until the keyboard's Done action
    // fires.
    var text by remember { mutableStateOf(TextFieldValue()) }
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        ItemDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacerSize.spaceXXLargePlusXLarge()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ScSpacer.RowSpacer(SpacerSize.Large)
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null,
                tint = AppTheme.colors.onSurface,
            )
            ScSpacer.RowSpacer(SpacerSize.Large)

            BasicTextField(
                modifier = Modifier
                    .weight(weight = 1f)
                    .focusRequester(focusRequester = focusRequester),
                onValueChange = { text = it },
                value = text,
                singleLine = true,
                cursorBrush = SolidColor(value = AppTheme.colors.accent),
                textStyle = AppTheme.typography.bodyMedium.copy(
                    color = AppTheme.colors.onSurface,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    // Split the input into trimmed, non-blank entries
                    val items = text.text.splitTopLevel()
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                    if (items.isNotEmpty()) {
                        // Example: if splitTopLevel returns ["red", " blue ", "  "], trimming and
                        // filtering pass ["red", "blue"]. If every piece is blank, nothing is
                        // added and the text stays in the field.
                        addPromptModifier(items)
                        // The field is cleared only after a successful add, so text that yielded
                        // no entries stays for the user to correct.
                        text = TextFieldValue()
                    }
                }),
                decorationBox = { innerTextField ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box {
                            // The placeholder sits in the same Box as the real field and is drawn
                            // only while the text is empty, so the two overlap instead of shifting
                            // the layout.
                            if (text.text.isEmpty()) {
                                TextComponents.body2(
                                    "Add objects, colors, places, characters...",
                                    color = AppTheme.colors.secondary,
                                )
                            }
                            innerTextField()
                        }
                    }
                },
            )
            ScSpacer.RowSpacer(SpacerSize.Large)
        }
        ScSpacer.ColumnSpacer()
    }
}

@Composable
private fun ItemDivider() {
    // Thickness is half the Nano spacer size, which keeps the separator thinner than any spacing
    // unit.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = (SpacerSize.Nano.dp / 2),
        color = AppTheme.colors.outline,
    )
}

/**
 * title defaults to "Prompt edition". The other parameters are state and callbacks owned by the
 * caller; promptModifiers is read on first composition and again each time the caller passes a new
 * value.
 */
@Composable
fun PromptModalContent(
    title: String = "Prompt edition",
    promptModifiers: List<PromptModifier>,
    addPromptModifier: (List<String>) -> Unit,
    updatePromptModifier: (PromptModifier, String) -> Unit,
    removePromptModifier: (PromptModifier) -> Unit,
    movePromptModifier: (Int, Int) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    // Set by the add callback and read by the effect below, so only a list change that follows an
    // addition triggers the scroll.
    val isAddingItem = remember { mutableStateOf(false) }
    // Seeded once from promptModifiers; afterwards it changes only through onMove or the resync
    // effect below.
    val modifiers = remember { mutableStateOf(promptModifiers) }
    // Called repeatedly while an item is dragged, and changes only the local copy so the list
    // redraws at once without involving the caller.
    val onMove: (ItemPosition, ItemPosition) -> Unit = { from: ItemPosition, to: ItemPosition ->
        modifiers.value = modifiers.value.toMutableList().apply {
            // removeAt runs before add, so to.index refers to the shortened list. Example: [A, B,
            // C] moved from 0 to 2 becomes [B, C] and then [B, C, A].
            add(to.index, removeAt(from.index))
        }
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
    // onDragEnd passes the drag's from and to indices to movePromptModifier once, which lets the
    // caller apply the same move to its own list.
    val reorderState = rememberReorderableLazyListState(
        onMove = onMove,
        onDragEnd = { from, to -> movePromptModifier(from, to) },
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        TextComponents.title3(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacerSize.Large.dp),
            textAlign = TextAlign.Center,
        )
        ItemDivider()
        // Gets the local copy rather than promptModifiers so that moves made during a drag show up
        // before the caller knows about them.
        PromptModifierItemList(
            reorderState = reorderState,
            promptModifiers = modifiers.value,
            updatePromptModifier = updatePromptModifier,
            removePromptModifier = removePromptModifier,
        )
        // Wraps the caller's add callback to set the flag before the caller's new list arrives in
        // the effect below.
        AddItem(addPromptModifier = { text ->
            addPromptModifier(text)
            isAddingItem.value = true
        })
        ActionButtons(
            onConfirm = onConfirm,
            onCancel = onCancel,
        )
    }

    // Keyed on promptModifiers, so it runs again whenever the caller supplies a list that differs
    // from the last one. Any local order from a drag is replaced by the caller's list.
    LaunchedEffect(promptModifiers) {
        modifiers.value = promptModifiers

        // After an addition, scroll to the new last item
        if (isAddingItem.value) {
            // Scrolls to the last index, where the new entries are expected to be. The flag is
            // cleared afterwards so later edits or removals do not scroll.
            reorderState.listState.animateScrollToItem(promptModifiers.size - 1)
            isAddingItem.value = false
        }
    }
}

/**
 * One editable row: a drag-handle icon, a single-line text field and a delete button, with
 * dividers above and below.
 */
@Composable
private fun PromptModifierItem(
    promptModifier: PromptModifier,
    modifier: Modifier = Modifier,
    updatePromptModifier: (PromptModifier, String) -> Unit,
    removePromptModifier: (PromptModifier) -> Unit,
) {
    // Remembered without a key, so it keeps the user's typing across recompositions. Because the
    // list is keyed by uuid, this state stays with the same modifier when rows are reordered.
    val modifierText = remember { mutableStateOf(TextFieldValue(promptModifier.value)) }
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        ItemDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(SpacerSize.spaceXXLargePlusXLarge()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Drag handle
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ScSpacer.RowSpacer()
                Icon(
                    painter = painterResource(R.drawable.ic_drag),
                    contentDescription = null,
                    tint = AppTheme.colors.onSurface,
                )
                ScSpacer.RowSpacer()
            }
            // Edits remain local to the row until Done is pressed, which is when
            // updatePromptModifier receives the modifier and the new text.
            BasicTextField(
                modifier = Modifier.weight(weight = 1f),
                onValueChange = { modifierText.value = it },
                value = modifierText.value,
                singleLine = true,
                cursorBrush = SolidColor(value = AppTheme.colors.accent),
                textStyle = AppTheme.typography.bodyMedium.copy(
                    color = AppTheme.colors.onSurface,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    updatePromptModifier(promptModifier, modifierText.value.text)
                }),
            )
            ScSpacer.RowSpacer(SpacerSize.Large)
            // Removal goes straight to the caller; the row disappears once the caller's new list
            // reaches the resync effect.
            ScIconButtons.primary(
                icon = painterResource(R.drawable.ic_delete),
                onClick = { removePromptModifier(promptModifier) },
            )
            ScSpacer.RowSpacer(SpacerSize.Large)
        }
        ItemDivider()
    }
}

/**
 * Declared on ColumnScope so that it can use weight inside the parent Column.
 */
@Composable
private fun ColumnScope.PromptModifierItemList(
    reorderState: ReorderableLazyListState,
    promptModifiers: List<PromptModifier>,
    updatePromptModifier: (PromptModifier, String) -> Unit,
    removePromptModifier: (PromptModifier) -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    // weight(1f, fill = false) lets the list take no more than the space left in the Column and no
    // more than its content needs, so a long list scrolls instead of pushing the add row and
    // buttons off screen. reorderable and detectReorderAfterLongPress both take the same state, so
    // a long press anywhere on a row starts a drag.
    LazyColumn(
        modifier = Modifier
            .weight(weight = 1f, fill = false)
            .fillMaxWidth()
            .reorderable(reorderState)
            .detectReorderAfterLongPress(reorderState),
        state = reorderState.listState,
    ) {
        // The same uuid is used as the LazyColumn key and the ReorderableItem key; they must match
        // for the dragged row to be tracked while it moves.
        items(promptModifiers, key = { it.uuid }) { promptModifier ->
            ReorderableItem(reorderState, key = promptModifier.uuid) { isDragging ->
                // Haptic feedback when a drag starts
                LaunchedEffect(isDragging) {
                    // The effect restarts whenever isDragging changes, but the haptic fires only
                    // on the change to true, meaning once per drag start.
                    if (isDragging) {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                }
                // Elevation and background animate between the resting and dragging values, so the
                // lifted row rises smoothly and settles back when dropped.
                val elevation = animateDpAsState(if (isDragging) 16.dp else 0.dp)
                val backgroundColor = animateColorAsState(
                    if (isDragging) AppTheme.colors.surfaceVariant else AppTheme.colors.surface
                )

                PromptModifierItem(
                    promptModifier,
                    modifier = Modifier
                        .shadow(elevation.value)
                        .background(backgroundColor.value),
                    updatePromptModifier = updatePromptModifier,
                    removePromptModifier = removePromptModifier,
                )
            }
        }
    }
}
