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
import prompt.helper.PromptHelperModal.NoneModal
import prompt.helper.PromptHelperModal.PromptEditionModal
import prompt.helper.PromptHelperModel
import prompt.helper.isModalOpen
import resources.R
import topappbar.ScTopAppBar
import ui.labels.Prompts

/**
 * This route holds no state of its own: everything shown comes from model, and every user action
 * goes out through a callback.
 */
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

    // Back closes an open modal first and only leaves the screen when no modal is shown, so one
    // press never does both.
    BackHandler(
        onBack = {
            if (model.isModalOpen()) {
                hideModal()
            } else {
                navigateUp()
            }
        }
    )

    // The sheet is visible whenever a modal is open, but only the edition modal opens it expanded.
    ScBottomSheetLayout(
        isSheetVisible = model.isModalOpen(),
        hideSheet = hideModal,
        isSheetExpanded = model.modal is PromptEditionModal,
        sheetContent = {
            if (model.modal == PromptEditionModal) {
                // The edition sheet works on the current prompt modifiers and closes through the
                // same hideModal used by back and by dismissing the sheet.
                PromptEditionContent(
                    modifiers = model.promptModifiers,
                    updatePrompt = updatePrompt,
                    onClose = hideModal
                )
            } else if (model.modal == NoneModal) {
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

@Composable
private fun HelperTopAppBar(onNavigateUp: () -> Unit, onConfirm: () -> Unit) {
    ScTopAppBar(
        label = { Text(text = "Prompt Helper") },
        navigationIcon = {
            ScIconButtons.tertiary(
                icon = painterResource(id = R.drawable.ic_arrow_back),
                onClick = onNavigateUp
            )
        },
        actions = {
            ScButtons.Tertiary(
                label = Prompts.general.confirm(),
                colors = ScButtonsColors.primary(
                    contentColor = AppTheme.colors.primary
                ),
                sizes = ScButtonsSizes.small(
                    label = AppTheme.typography.label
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
    // The inner padding keeps the content clear of the top app bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
    ) {
        Prompt(
            modifier = Modifier
                .padding(horizontal = SpacerSize.Large.size),
            prompt = model.promptModifiers,
            onCopyPrompt = onCopyPrompt,
            onClearPrompt = onClearPrompt,
            onEditPrompt = onEditPrompt,
            onRemoveModifiers = addModifiers,
            onRemoveModifier = removeModifier,
        )
        ScSpacer.Divider()
        // Only the suggestion list scrolls, so the prompt above the divider stays in view while
        // browsing categories.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // Each suggestion wraps its single string for the callbacks: adding passes a
            // one-element list, and removing passes a PromptModifier built from that string.
            model.promptSuggestions
                .forEach { category ->
                    promptCategoryAccordion(
                        data = category,
                        onAddContent = { addModifiers(listOf(it)) },
                        onRemoveContent = { removeModifier(PromptModifier(it)) }
                    )
                }
        }
    }
}
