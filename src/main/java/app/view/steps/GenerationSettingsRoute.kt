/*
 * Builds the generation settings screen from a GenerationSettingsModel and a set of callbacks. The
 * route wraps a scaffold in a bottom-sheet layout. The sheet shows prompt editing when the model's
 * modal is PromptEdition. The scrolling body holds the prompt, dimensions, sample count, step and
 * guidance controls. Nothing is stored here beyond a derived view of the model's parameters, so
 * every change goes out through a callback and the displayed values update only when the caller
 * passes a new model.
 */
package app.view.steps

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScButtonsSizes
import app.button.ScIconButtons
import app.generation.GenerationSettingsModel
import app.generation.PromptEditionChoice
import app.generation.isModalVisible
import app.prompt.accordion.Prompt
import app.prompt2.PromptModifier
import app.theme.AppTheme
import app.ui.bottomsheet.ScBottomSheetLayout
import asset.metadata.Dimensions
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import icons.R
import prompt.PromptEditionContent
import topappbar.ScTopAppBar

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun GenerationSettingsRoute(
  model: GenerationSettingsModel,
  updateDimensions: (dimensions: Dimensions) -> Unit,
  updateNumSamples: (numSamples: Int) -> Unit,
  updateNumInferenceSteps: (numInferenceSteps: Int) -> Unit,
  updateGuidance: (guidance: Double) -> Unit,
  copyPrompt: () -> Unit,
  onClearPrompt: () -> Unit,
  onEditPrompt: () -> Unit,
  addModifiers: (options: List<String>) -> Unit,
  removeModifier: (modifier: PromptModifier) -> Unit,
  updatePrompt: (modifiers: List<PromptModifier>) -> Unit,
  hideModal: () -> Unit,
  reset: () -> Unit,
  confirm: () -> Unit,
  navigateUp: () -> Unit,
) {
  // A back press closes an open sheet first, so pressing back while the sheet is showing hides the
  // sheet instead of leaving the screen.
  BackHandler {
    if (model.isModalVisible) hideModal() else navigateUp()
  }

  ScBottomSheetLayout(
    sheetContent = {
      when (model.modal) {
        // The sheet edits the same promptModifiers list that the main Prompt section shows,
        // reports the edited list through updatePrompt, and receives hideModal so it can close
        // itself.
        PromptEditionChoice.PromptEdition -> PromptEditionContent(
          model.promptModifiers,
          updatePrompt,
          hideModal,
        )

        // With no modal chosen, the sheet has no content.
        PromptEditionChoice.None -> {}
      }
    },
    hideModal = hideModal,
    visible = model.isModalVisible,
    skipPartiallyExpanded = model.modal !is PromptEditionChoice.PromptEdition,
  ) {
    // The Scaffold's padding values are applied to the scrolling column, which keeps the content
    // out from under the top bar.
    Scaffold(
      topBar = { SettingsTopAppBar(reset, navigateUp, confirm) }
    ) { paddingValues ->
      Column(
        modifier = Modifier
          .padding(paddingValues)
          .verticalScroll(state = rememberScrollState())
      ) {
        SettingsContent(
          model,
          updateDimensions,
          updateNumSamples,
          updateNumInferenceSteps,
          updateGuidance,
          copyPrompt,
          onClearPrompt,
          onEditPrompt,
          addModifiers,
          removeModifier
        )
      }
    }
  }
}

@Composable
private fun SettingsContent(
  model: GenerationSettingsModel,
  updateDimensions: (dimensions: Dimensions) -> Unit,
  updateNumSamples: (numSamples: Int) -> Unit,
  updateNumInferenceSteps: (numInferenceSteps: Int) -> Unit,
  updateGuidance: (guidance: Double) -> Unit,
  copyPrompt: () -> Unit,
  onClearPrompt: () -> Unit,
  onEditPrompt: () -> Unit,
  addModifiers: (options: List<String>) -> Unit,
  removeModifier: (modifier: PromptModifier) -> Unit,
) {
  // Keyed on model, so a new model instance rebuilds the derived state. The lambdas below read
  // parameters.value when they are invoked, so they use the parameters current at that moment.
  val parameters = remember(model) { derivedStateOf { model.parameters } }

  // Shows the model's promptModifiers under the "Negative prompt" title and forwards copy, clear,
  // edit, add and remove actions unchanged.
  Prompt(
    promptModifiers = model.promptModifiers,
    onCopyPrompt = copyPrompt,
    onClearPrompt = onClearPrompt,
    onEditPrompt = onEditPrompt,
    addModifiers = addModifiers,
    removeModifier = removeModifier,
    modifier = Modifier.padding(
      horizontal = SpacerSize.Large.dp,
      vertical = SpacerSize.Small.dp
    ),
    title = "Negative prompt",
    compact = false
  )
  ScSpacer.Divider()

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(SpacerSize.Large.dp)
  ) {
    // Width and height go in as strings, and each option is passed through toInt before display.
    // Picking one side rebuilds Dimensions and keeps the other side from the current parameters:
    // choosing "768" while the height is 512 sends Dimensions(768, 512).
    app.view.steps.Dimensions(
      width = parameters.value.dimensions.width.toString(),
      height = parameters.value.dimensions.height.toString(),
      dimensions = model.dimensionsValues.map { it.toInt().toString() },
      widthSelect = {
        val dimensions = Dimensions(it.toInt(), parameters.value.dimensions.height)
        updateDimensions(dimensions)
      },
      heightSelect = {
        val dimensions = Dimensions(parameters.value.dimensions.width, it.toInt())
        updateDimensions(dimensions)
      },
    )

    ScSpacer.ColumnSpacer()
    // The chosen string is parsed back with toInt. This matches the options, which are built from
    // sampleNumberValues through the same toInt conversion.
    ImageNumber(
      selected = parameters.value.numSamples.toString(),
      numberValues = model.sampleNumberValues.map { it.toInt().toString() }
    ) {
      updateNumSamples(it.toInt())
    }

    ScSpacer.ColumnSpacer()
    // Gets the current step count and passes each reported value straight to
    // updateNumInferenceSteps.
    Steps(initialSteps = parameters.value.numInferenceSteps) {
      updateNumInferenceSteps(it)
    }

    ScSpacer.ColumnSpacer()
    // updateGuidance is wired to onValueChangeFinished, not to a per-change callback.
    Guidance(
      guidanceValue = parameters.value.guidance,
      onValueChangeFinished = updateGuidance
    )
  }
}

@Composable
private fun SettingsTopAppBar(
  reset: () -> Unit,
  navigateUp: () -> Unit,
  confirm: () -> Unit,
) {
  // The title is empty. The back icon calls navigateUp directly, without the open-modal check that
  // the BackHandler applies.
  ScTopAppBar(
    title = {},
    navigationIcon = {
      ScIconButtons.tertiary(
        icon = painterResource(R.drawable.ic_back),
        onClick = navigateUp
      )
    },
    actions = {
      ScButtons.Tertiary(
        text = "Reset",
        onClick = reset,
        colors = ScButtonsColors.tertiary(
          contentColor = AppTheme.colors.textPrimary
        ),
        sizes = ScButtonsSizes.small(textStyle = AppTheme.typography.button)
      )
      ScButtons.Tertiary(
        text = "Confirm",
        onClick = confirm,
        colors = ScButtonsColors.tertiary(
          contentColor = AppTheme.colors.textPrimary
        ),
        sizes = ScButtonsSizes.small(textStyle = AppTheme.typography.button)
      )
    }
  )
}
