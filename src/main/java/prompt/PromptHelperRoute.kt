/*
 * Builds the prompt helper screen as a bottom sheet layout wrapped around a scaffold, and forwards
 * every user action to the callbacks passed into PromptHelperRoute. The model's modal state
 * controls whether the sheet shows, how it expands and what it contains. The prompt editor is
 * shown only for PromptEdition, and the main content shows the current modifiers above a scrolling
 * list of suggestion categories. Back presses, the top bar and both content areas call the same
 * callbacks, so the caller owns all state changes.
 */
package prompt

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScButtonsSizes
import app.button.ScIconButtons
import app.prompt.accordion.Prompt
import app.prompt.accordion.promptCategoryAccordion
import app.prompt2.PromptModifier
import app.theme.AppTheme
import app.ui.bottomsheet.ScBottomSheetLayout
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import prompt.helper.ModalState
import prompt.helper.PromptHelperModel
import prompt.helper.isModalOpen
import resources.R
import topappbar.ScTopAppBar

@Composable
fun PromptHelperRoute(
    model: PromptHelperModel,
    copyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit,
    addModifiers: (List<String>) -> Unit,
    removeModifier: (PromptModifier) -> Unit,
    updatePrompt: (List<PromptModifier>) -> Unit,
    hideModal: () -> Unit,
    navigateUp: () -> Unit,
    confirm: () -> Unit,
) {

    // The modal check runs first, so a back press while the sheet is open only closes the sheet,
    // and a second press leaves the screen. Without this handler, back would leave the screen even
    // with the sheet open.
    BackHandler(
        onBack = {
            if (model.isModalOpen()) {
                hideModal()
            } else {
                navigateUp()
            }
        }
    )

    // The sheet is visible exactly while isModalOpen reports true. Partial expansion is skipped
    // only for the PromptEdition state, so the editor opens at its full height.
    ScBottomSheetLayout(
        visible = model.isModalOpen(),
        hideModal = hideModal,
        skipPartiallyExpanded = model.modal is ModalState.PromptEdition,
        sheetContent = {
            if (model.modal == ModalState.PromptEdition) {
                // The editor gets the model's current modifiers and reports its result through
                // updatePrompt. Cancelling calls the same hideModal used by the back handler.
                PromptEditionContent(
                    promptModifiers = model.promptModifiers,
                    updatePrompt = updatePrompt,
                    onCancel = hideModal
                )
            } else if (model.modal == ModalState.None) {
                // Keep it empty.
            }
        },
        content = {
            Scaffold(
                topBar = {
                    HelperTopAppBar(
                        onNavigateUp = navigateUp,
                        onConfirm = confirm
                    )
                },
                content = { innerPadding ->
                    PromptHelperContent(
                        innerPadding = innerPadding,
                        model = model,
                        onCopyPrompt = copyPrompt,
                        onClearPrompt = onClearPrompt,
                        onEditPrompt = onEditPrompt,
                        addModifiers = addModifiers,
                        removeModifier = removeModifier
                    )
                }
            )
        }
    )
}

/**
 * The arrow icon calls onNavigateUp directly, so it leaves the screen even while a modal is open,
 * unlike the back handler. Confirm calls onConfirm with the primary content color and small label
 * styling.
 */
@Composable
private fun HelperTopAppBar(onNavigateUp: () -> Unit, onConfirm: () -> Unit) {
    ScTopAppBar(
        title = { Text(text = "Prompt Helper") },
        navigationIcon = {
            ScIconButtons.tertiary(
                icon = painterResource(id = R.drawable.ic_arrow_back),
                onClick = onNavigateUp
            )
        },
        actions = {
            ScButtons.Tertiary(
                text = "Confirm",
                colors = ScButtonsColors.primary(
                    contentColor = AppTheme.colors.primary
                ),
                sizes = ScButtonsSizes.small(
                    textStyle = AppTheme.typography.label
                ),
                onClick = onConfirm,
            )
        }
    )
}

@Composable
private fun PromptHelperContent(
    innerPadding: PaddingValues,
    model: PromptHelperModel,
    onCopyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit,
    addModifiers: (List<String>) -> Unit,
    removeModifier: (PromptModifier) -> Unit,
) {
    // The padding from the scaffold is applied after fillMaxSize, which keeps the content below
    // the top bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
    ) {
        // The prompt area sits outside the scrolling column, so it stays in place while the
        // suggestions scroll.
        Prompt(
            modifier = Modifier
                .padding(horizontal = SpacerSize.Large.dp),
            promptModifiers = model.promptModifiers,
            onCopyPrompt = onCopyPrompt,
            onClearPrompt = onClearPrompt,
            onEditPrompt = onEditPrompt,
            addModifiers = addModifiers,
            removeModifier = removeModifier,
        )
        ScSpacer.Divider()
        // Only this inner column scrolls. Removal matches the first modifier whose value equals
        // the suggestion. If two modifiers both hold "x", removing "x" drops only the first one,
        // and if no modifier matches, removeModifier is not called.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // Each suggestion wraps its single string for the callbacks: adding passes a
            // one-element list, and removing passes the prompt's modifier with that value.
            model.promptSuggestions
                .forEach { category ->
                    promptCategoryAccordion(
                        category = category,
                        addModifier = { addModifiers(listOf(it)) },
                        removeModifier = { id ->
                            model.promptModifiers.firstOrNull { it.value == id }?.let(removeModifier)
                        }
                    )
                }
        }
    }
}
