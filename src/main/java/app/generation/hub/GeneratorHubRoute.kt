/*
 * Builds the generation hub screen: a bottom sheet layout wrapping a scaffold with a top bar, a
 * centred generate button and a scrollable column of panels for generator, prompt, prompt helper,
 * reference image and settings. Everything shown is read from one GenerationHubState, and every
 * user action is forwarded to a callback. Apart from the scroll position and a derived generator
 * option, these composables keep no state of their own. The state's status picks what the sheet
 * shows, and model.hideBottomSheet() decides both whether the sheet is visible and whether back
 * closes it or calls onLeave.
 */
package app.generation.hub

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ScButtons
import app.hub.action.ExitChoice
import app.hub.action.GenerationHubState
import app.hub.action.hideBottomSheet
import app.component.button.LeadingItem
import app.component.button.PanelOpeningButton
import app.prompt.accordion.Prompt
import app.prompt2.PromptModifier
import app.theme.AppTheme
import app.ui.bottomsheet.ScBottomSheetLayout
import app.ui.bottomsheet.ScLeaveBottomSheetContent
import app.ui.modifiers.resolveImageData
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import prompt.PromptEditionContent

@Composable
fun GeneratorHubRoute(
    model: GenerationHubState,
    copyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit,
    addPromptModifiers: (List<String>) -> Unit,
    removeModifier: (PromptModifier) -> Unit,
    updatePrompt: (List<PromptModifier>) -> Unit,
    swapGenerator: () -> Unit,
    openPromptHelper: () -> Unit,
    openReferenceImage: () -> Unit,
    openSettings: () -> Unit,
    onLeave: () -> Unit,
    hideModal: () -> Unit,
    navigateUp: () -> Unit,
    onGenerate: () -> Unit
) {
    // Back closes the sheet when model.hideBottomSheet() reports it shown. Otherwise it calls
    // onLeave, the same callback the top bar gets, rather than navigating up directly.
    BackHandler { if (model.hideBottomSheet()) hideModal() else onLeave() }
    ScBottomSheetLayout(
        visible = model.hideBottomSheet(),
        skipPartiallyExpanded = model.status !is ExitChoice.PromptEditionOption,
        hideModal = hideModal,
        sheetContent = {
            when (model.status) {
                // Confirming here is the only place navigateUp is called in this screen, while
                // cancelling only hides the sheet.
                ExitChoice.LeaveOption -> {
                    ScLeaveBottomSheetContent(
                        title = "Leave session?",
                        description = "Your generation settings will not be saved.",
                        onLeave = navigateUp,
                        onCancel = hideModal
                    )
                }
                // The editor receives the current modifiers and reports the edited list through
                // updatePrompt, and its cancel is wired to hideModal.
                ExitChoice.PromptEditionOption -> {
                    PromptEditionContent(
                        promptModifiers = model.modifiers,
                        updatePrompt = { updatePrompt(it) },
                        onCancel = hideModal
                    )
                }
                // NoneOption renders nothing, so the sheet is empty if it is visible with this
                // status.
                ExitChoice.NoneOption -> {}
            }
        }
    ) {
        // The generate button sits in the floating action button slot, so it floats over the
        // content instead of scrolling with it. canGenerate switches it between enabled and
        // disabled.
        Scaffold(
            topBar = { HubTopAppBar(onLeave) },
            floatingActionButton = { GenerateButton(model.canGenerate, { onGenerate() }) },
            floatingActionButtonPosition = FabPosition.Center,
            content = { innerPadding ->
                GenerationHubContent(
                    innerPadding = innerPadding,
                    model = model,
                    copyPrompt = copyPrompt,
                    onClearPrompt = onClearPrompt,
                    onEditPrompt = onEditPrompt,
                    addPromptModifiers = addPromptModifiers,
                    removeModifier = removeModifier,
                    swapGenerator = swapGenerator,
                    openPromptHelper = openPromptHelper,
                    openReferenceImage = openReferenceImage,
                    openSettings = openSettings
                )
            }
        )
    }
}

@Composable
private fun GenerateButton(enabled: Boolean, onClick: () -> Unit) {
    // Filling the width with the theme background makes the button bar opaque, so content behind
    // it does not show through. The divider separates the bar from the panels above.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScSpacer.Divider()
        ScSpacer.ColumnSpacer()
        // A width of 0.9f leaves about a 5% margin on each side within the centred column.
        ScButtons.Primary(
            text = "Generate",
            modifier = Modifier.fillMaxWidth(0.9f),
            enabled = enabled,
            onClick = { onClick() }
        )
    }
}

@Composable
private fun GenerationHubContent(
    innerPadding: PaddingValues,
    model: GenerationHubState,
    copyPrompt: () -> Unit,
    onClearPrompt: () -> Unit,
    onEditPrompt: () -> Unit,
    addPromptModifiers: (List<String>) -> Unit,
    removeModifier: (PromptModifier) -> Unit,
    swapGenerator: () -> Unit,
    openPromptHelper: () -> Unit,
    openReferenceImage: () -> Unit,
    openSettings: () -> Unit
) {
    // Both paddings come before verticalScroll, so they shrink the scrolling viewport rather than
    // adding scrollable space. The XXLarge bottom inset keeps the viewport's lower edge above the
    // screen bottom, where the floating generate bar is drawn.
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(bottom = SpacerSize.XXLarge.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Keyed on model, so a new state instance rebuilds the derived value. The value is null
        // until a generator is chosen, which leaves the thumbnail and name empty.
        val modelOption by remember(model) {
            derivedStateOf { if (model is GenerationHubState.Ready) model.model else null }
        }
        PanelOpeningButton(
            title = "Generator",
            leadingItem = LeadingItem.AsyncImage(modelOption?.thumbnail?.resolveImageData()),
            subtitle = modelOption?.name,
            onClick = swapGenerator
        )
        ScSpacer.Divider()
        // Shows the same model.modifiers list that the prompt editing sheet edits, and passes the
        // add, remove, copy, clear and edit actions through unchanged.
        Prompt(
            promptModifiers = model.modifiers,
            onCopyPrompt = copyPrompt,
            onClearPrompt = onClearPrompt,
            onEditPrompt = onEditPrompt,
            addModifiers = addPromptModifiers,
            removeModifier = removeModifier,
            modifier = Modifier.padding(horizontal = SpacerSize.Large.dp)
        )
        ScSpacer.Divider()
        PanelOpeningButton(
            title = "Prompt helper",
            leadingItem = LeadingItem.Icon(painterResource(R.drawable.ic_prompt_helper)),
            onClick = openPromptHelper
        )
        val referenceImage = model.parameters.image
        // With no reference image set, the panel shows a fixed icon. Once an image is set, the
        // image itself becomes the leading item, resolved the same way as the generator thumbnail.
        val leadingItem = if (referenceImage == null) LeadingItem.Icon(painterResource(R.drawable.ic_reference_image)) else LeadingItem.AsyncImage(referenceImage.resolveImageData())
        PanelOpeningButton(
            title = "Reference image",
            leadingItem = leadingItem,
            onClick = openReferenceImage
        )
        PanelOpeningButton(
            title = "Settings",
            leadingItem = LeadingItem.Icon(painterResource(R.drawable.ic_settings)),
            onClick = openSettings
        )
    }
}
