/*
 * Renders an editable prompt as a header, a scrolling group of deletable chips and a text field,
 * inside a box whose height is either fixed or capped. Prompt owns only the typed text. On Done it
 * splits that text into modifiers and passes them to addModifiers. The chip list comes solely from
 * promptModifiers, so chips change only when the caller supplies a new list. Copy, clear, edit and
 * chip deletion are reported back through callbacks. PromptChipsLayout keeps the previous list
 * size so that it scrolls to the bottom only when the list grows.
 */
package app.prompt.accordion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.button.ScIconButtonsSizes
import app.button.IconButtons
import app.core.textField
import app.prompt2.PromptModifier
import app.prompt2.splitTopLevel
import app.theme.AppTheme
import app.ui.text.TextComponents
import chip.DeletablePromptChip
import compose.spacer.SpacerSize
import compose.spacer.Spacers
import design.R

@Composable
fun Prompt(
    promptModifiers: List<PromptModifier>,
    onCopyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit,
    addModifiers: (List<String>) -> Unit,
    removeModifier: (PromptModifier) -> Unit,
    modifier: Modifier = Modifier,
    title: String = "Prompt",
    compact: Boolean = true
) {
    // Composition locals can be read only in composable scope, so the clipboard is captured here
    // for use inside the non-composable copy lambda.
    val clipboard = LocalClipboardManager.current
    // The typed text survives recomposition through remember, but remember does not keep it across
    // configuration changes.
    var promptState by remember { mutableStateOf(TextFieldValue()) }
    val focusRequester = remember { FocusRequester() }

    PromptContainer(
        modifier = modifier,
        compact = compact,
        content = {
            Column {
                Spacers.ColumnSpacer()
                // Copy writes the chip values to the clipboard before calling onCopyPrompt, so the
                // caller runs after the text is already set; for values "red" and "car" the
                // clipboard holds "red,car" with no space.
                PromptHeader(
                    title = title,
                    onCopyPrompt = {
                        clipboard.setText(
                            AnnotatedString(promptModifiers.joinToString(",", transform = { it.value }))
                        )
                        onCopyPrompt()
                    },
                    onClearPrompt = onClearPrompt,
                    onEditPrompt = onEditPrompt
                )
                Spacers.ColumnSpacer(SpacerSize.Small)
                PromptChipsLayout(
                    promptModifiers = promptModifiers,
                    removeModifier = removeModifier
                )
                // On Done, the pieces returned by splitTopLevel are trimmed and blank ones are
                // dropped; for example " cat", "" and " dog " become ["cat", "dog"].
                textField(
                    value = promptState,
                    onValueChange = { promptState = it },
                    placeholder = "Add objects, colors, places, characters...",
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .padding(SpacerSize.XXSmall.dp),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            val modifiers = promptState.text.splitTopLevel()
                                .map(String::trim)
                                .filter(String::isNotBlank)
                            if (modifiers.isNotEmpty()) {
                                // addModifiers receives the whole batch in one call rather than
                                // one call per piece.
                                addModifiers(modifiers)
                                // The field is cleared only when at least one piece survived, so
                                // pressing Done on whitespace-only text leaves that text in place.
                                promptState = TextFieldValue()
                            }
                        }
                    )
                )
            }
        }
    )
}

/**
 * The opt-in is required because FlowRow is marked as experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PromptChipsLayout(
    promptModifiers: List<PromptModifier>,
    removeModifier: (PromptModifier) -> Unit
) {
    val scrollState = rememberScrollState()
    // Starting at the first composition's size keeps a list that is already populated from
    // triggering a scroll when the composable first appears.
    var previousModifierCount by remember { mutableIntStateOf(promptModifiers.size) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Scroll to the end when a modifier was added.
    LaunchedEffect(promptModifiers) {
        // The effect restarts whenever the list changes. Growth from 3 to 4 scrolls, while
        // shrinking from 4 to 3 or replacing items at the same size does not. The count is updated
        // in every case, so the next comparison is against the latest size.
        if (promptModifiers.size > previousModifierCount) {
            // maxValue is read when the effect runs, after the new chip has been laid out.
            scrollState.animateScrollTo(scrollState.maxValue)
        }
        previousModifierCount = promptModifiers.size
    }

    // The chips wrap onto lines at full width, top-aligned, and stop growing at 144dp; beyond that
    // height the area scrolls vertically using scrollState.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 0.dp, max = 144.dp)
            .wrapContentHeight(Alignment.Top)
            .verticalScroll(scrollState)
    ) {
        // Deleting a chip removes that exact modifier, then hides the keyboard and clears focus so
        // the text field does not keep the keyboard open.
        promptModifiers.forEach { promptModifier ->
            DeletablePromptChip(
                label = promptModifier.value,
                onDelete = {
                    removeModifier(promptModifier)
                    keyboardController?.hide()
                    focusManager.clearFocus()
                },
                modifier = Modifier.padding(vertical = SpacerSize.XSmall.dp)
            )
            // A spacer follows every chip, including the last one.
            Spacers.RowSpacer(SpacerSize.XSmall)
        }
    }
}

@Composable
private fun PromptContainer(
    modifier: Modifier = Modifier,
    compact: Boolean = true,
    content: @Composable () -> Unit
) {
    // When compact is true, the height is fixed at 240dp. Otherwise the box grows with its content
    // up to the same 240dp cap.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 0.dp, max = 240.dp)
            .then(
                if (compact) Modifier.height(240.dp) else Modifier
            ),
        contentAlignment = Alignment.TopStart,
        content = { content() }
    )
}

/**
 * Places the title at the start of the row and the edit, copy and clear buttons at the end. Edit
 * and clear drop focus and hide the keyboard after their callbacks run; copy leaves focus
 * unchanged.
 */
@Composable
private fun PromptHeader(
    title: String,
    onCopyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            TextComponents.body2Bold(title)
            Row(
                content = {
                    IconButtons.secondary(
                        icon = painterResource(R.drawable.ic_edit),
                        size = ScIconButtonsSizes.small(),
                        onClick = {
                            onEditPrompt()
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    )
                    Spacers.RowSpacer(SpacerSize.XSmall)
                    IconButtons.secondary(
                        icon = painterResource(R.drawable.ic_copy),
                        size = ScIconButtonsSizes.small(),
                        onClick = onCopyPrompt
                    )
                    Spacers.RowSpacer(SpacerSize.XSmall)
                    IconButtons.secondary(
                        icon = painterResource(R.drawable.ic_clear),
                        size = ScIconButtonsSizes.small(),
                        onClick = {
                            onClearPrompt()
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    )
                    Spacers.RowSpacer(SpacerSize.XSmall)
                }
            )
        }
    )
}
