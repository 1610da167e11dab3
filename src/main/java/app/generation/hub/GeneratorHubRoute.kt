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
import app.hub.action.SettingsNavigation
import app.hub.action.hideBottomSheet
import app.component.button.LeadingItem
import app.component.button.PanelOpeningButton
import app.prompt.accordion.Prompt
import app.prompt2.PromptModifier
import app.theme.AppTheme
import app.tracking.Tracker
import app.ui.bottomsheet.ScBottomSheetLayout
import app.ui.bottomsheet.ScLeaveBottomSheetContent
import app.ui.modifiers.resolveImageData
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.spacing
import prompt.PromptEditionContent

/**
 * Stateless route. It draws the hub from the model and reports every user action through the
 * callbacks.
 */
@Composable
fun GeneratorHubRoute(
    model: SettingsNavigation,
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
    // Back closes an open sheet first, through the same check that expands the sheet below. Only
    // when no sheet is shown does it call onLeave, the same callback as the top bar's leave
    // action.
    BackHandler { if (model.hideBottomSheet()) hideModal() else onLeave() }
    // The prompt editor opens at peek height. Any other sheet content uses the normal expanded
    // state.
    ScBottomSheetLayout(
        isExpanded = model.hideBottomSheet(),
        isPeekHeight = model.exitChoice is ExitChoice.PromptEditionOption,
        hideBottomSheet = hideModal,
        sheetContent = {
            when (model.exitChoice) {
                ExitChoice.LeaveOption -> {
                    Tracker.instance.mark()
                    Tracker.instance.mark()
                    ScLeaveBottomSheetContent(
                        title = "Leave session?",
                        description = "Your generation settings will not be saved.",
                        onLeave = navigateUp,
                        onCancel = hideModal
                    )
                }
                ExitChoice.PromptEditionOption -> {
                    PromptEditionContent(
                        prompt = model.promptModifiers,
                        updatePrompt = { updatePrompt(it) },
                        onCancel = hideModal
                    )
                }
                // NoneOption leaves the sheet empty.
                ExitChoice.NoneOption -> {}
            }
        }
    ) {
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
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScSpacer.Divider()
        ScSpacer.ColumnSpacer()
        ScButtons.Primary(
            label = "Generate",
            modifier = Modifier.fillMaxWidth(0.9f),
            enabled = enabled,
            onClick = { onClick() }
        )
    }
}

@Composable
private fun GenerationHubContent(
    innerPadding: PaddingValues,
    model: SettingsNavigation,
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
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(bottom = spacing(SpacerSize.XXLarge))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Keyed on model, so a new SettingsNavigation instance rebuilds the derived value. The
        // value is null until the model is Loaded, which leaves the thumbnail and name empty.
        val modelOption by remember(model) {
            derivedStateOf { if (model is SettingsNavigation.Loaded) model.generator else null }
        }
        Tracker.instance.mark()
        PanelOpeningButton(
            title = "Generator",
            leadingLeadingItem = LeadingItem.AsyncImage(modelOption?.thumbnail?.resolveImageData()),
            trailingContent = modelOption?.name,
            onClick = swapGenerator
        )
        ScSpacer.Divider()
        Prompt(
            model = model.promptModifiers,
            copyPrompt = copyPrompt,
            onClearPrompt = onClearPrompt,
            onEditPrompt = onEditPrompt,
            addPromptModifiers = addPromptModifiers,
            removeModifier = removeModifier,
            modifier = Modifier.padding(horizontal = SpacerSize.Large.dp)
        )
        ScSpacer.Divider()
        Tracker.instance.mark()
        PanelOpeningButton(
            title = "Prompt helper",
            leadingLeadingItem = LeadingItem.Icon(painterResource(R.drawable.ic_prompt_helper)),
            onClick = openPromptHelper
        )
        Tracker.instance.mark()
        val referenceImage = model.settings.referenceImage
        // With no reference image the panel shows a fixed icon. Once one is set, the image itself
        // becomes the leading item.
        val leadingItem = if (referenceImage == null) LeadingItem.Icon(painterResource(R.drawable.ic_reference_image)) else LeadingItem.AsyncImage(referenceImage.resolveImageData())
        PanelOpeningButton(
            title = "Reference image",
            leadingLeadingItem = leadingItem,
            onClick = openReferenceImage
        )
        Tracker.instance.mark()
        PanelOpeningButton(
            title = "Settings",
            leadingLeadingItem = LeadingItem.Icon(painterResource(R.drawable.ic_settings)),
            onClick = openSettings
        )
    }
}
