/*
 * Compose screen for editing a training dataset. TrainingRoute takes the controller from the
 * assets view model, turns back presses and a given model id into intents, and maps the view
 * model's navigation state to the callbacks it receives. TrainingBottomSheet collects the
 * controller state and wraps TrainingPage in a bottom sheet that holds the leave dialog. Each user
 * action on the page becomes a DatasetAction passed to sendIntent, and results come back down as a
 * new TrainingDatasetModel. TrainingName keeps its own text and passes the name up only on blur or
 * Done.
 */
package app.dataset.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.button.ScButtons
import app.core.textField
import app.assets.viewmodel.AssetsViewModel
import app.model.ModelId
import app.navigation4.CategoryScreen
import app.navigation4.ResultScreen
import app.navigation4.Screen
import app.training.leave.LeaveBottomSheet
import app.training2.DatasetAction
import app.training2.ModalState
import app.training2.TrainingDatasetController
import app.training2.TrainingDatasetModel
import app.ui.bottomsheet.ScBottomSheetLayout
import asset.isUploaded
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusLarge
import grid.screenWidth
import l8.GridCell
import imagegrid.ImageGridState
import scenario.theme.ScenarioTheme

@Composable
fun TrainingBottomSheet(
    controller: TrainingDatasetController,
    photosSelected: Boolean
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // sheet and page show the last collected model until the screen is visible again.
    val state = controller.state.collectAsStateWithLifecycle()
    // The sheet counts as open for any modal other than NoneState. The derived state is rebuilt
    // whenever the modal value changes, because remember is keyed on it.
    val isOpen = remember(state.value.modal) { derivedStateOf { state.value.modal != ModalState.NoneState } }
    ScBottomSheetLayout(
        sheetContent = {
            val modal = state.value.modal
            if (modal is ModalState.LeaveState) {
                // Keeping the draft closes the flow, delete deletes and navigates up, and cancel
                // only hides the sheet.
                LeaveBottomSheet(
                    state = modal.state,
                    navigateUp = {
                        controller.sendIntent(DatasetAction.ModalAction.Close)
                    },
                    delete = {
                        controller.sendIntent(DatasetAction.ModalAction.DeleteAndNavigateUp)
                    },
                    cancel = {
                        controller.sendIntent(DatasetAction.HideModal)
                    }
                )
            }
        },
        hideModal = {
            controller.sendIntent(DatasetAction.HideModal)
        },
        visible = isOpen.value,
        skipPartiallyExpanded = true,
        content = {
            TrainingPage(controller, state.value, photosSelected)
        }
    )
}

@Composable
private fun TrainingName(
    value: TrainingDatasetModel,
    onNameChange: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // No remember key, so local edits survive recomposition. The controller's copy changes only
    // through onNameChange.
    val text = remember {
        mutableStateOf(TextFieldValue(value.modelName.orEmpty()))
    }
    // This syncs names that come from outside, such as after InitModel loads a model, and puts the
    // cursor at the end: "Cat" gives TextRange(3). If the text already matches, for example
    // because the user's own edit was echoed back, it is skipped so the cursor and selection stay
    // put. A null name clears the field.
    LaunchedEffect(value.modelName) {
        if (value.modelName != text.value.text) {
            val modelName = value.modelName
            text.value = if (modelName != null) {
                TextFieldValue(modelName, TextRange(modelName.count()))
            } else {
                TextFieldValue()
            }
        }
    }

    textField(
        value = text.value,
        placeholder = "Add generator name",
        onValueChange = {
            text.value = it
        },
        onBlur = {
            if (text.value.text.isNotEmpty()) {
                // Blur sends only non-empty text, so emptying the field and then moving focus away
                // keeps the controller's previous name. The Done action below sends the text even
                // when it is empty.
                onNameChange(text.value.text)
            }
        },
        modifier = Modifier
            .width(
                SpacerSize.spaceXXLargePlusLarge()
            )
            .padding(SpacerSize.Large.dp),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            onNameChange(text.value.text)
            keyboardController?.hide()
        }),
    )

    ScSpacer.Divider()
}

@Composable
private fun TrainingPage(
    modelController: TrainingDatasetController,
    value: TrainingDatasetModel,
    photosSelected: Boolean,
) {
    // The menu and grid callbacks clear focus through this manager, which takes focus off the name
    // field so its onBlur handler can send the typed name.
    val focusManager = LocalFocusManager.current
    // The screen width is handed to ImageGridState as the column width for laying out the grid.
    val columnWidth: Int = screenWidth()

    // The Scaffold padding is applied to the column so the content is not drawn under the top bar.
    Scaffold(
        topBar = {
            TrainingTopAppBar(
                isEdit = photosSelected,
                navigateUp = {
                    modelController.sendIntent(DatasetAction.ModalAction.Leave)
                }
            )
        },
        floatingActionButton = {
            ScButtons.Primary(
                text = "Train generator",
                modifier = Modifier
                    .fillMaxWidth(.9f),
                isLoading = value.loading,
                onClick = {
                    modelController.sendIntent(DatasetAction.Train)
                }
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { padding ->
        Column(
            modifier = Modifier
                .background(ScenarioTheme.colors.background)
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ScSpacer.Divider()
            // Each committed name becomes an UpdateTrainingName intent. The new value returns
            // through value.modelName, and TrainingName's effect ignores it when it matches the
            // field.
            TrainingName(value = value) {
                modelController.sendIntent(
                    DatasetAction.UpdateTrainingName(it)
                )
            }
            // Opening category selection goes through a ModalAction intent. Navigation follows
            // only when the view model's state becomes CategoryScreen.
            TrainingMenu(
                model = value,
                navigateToCategorySelection = {
                    modelController.sendIntent(DatasetAction.ModalAction.SelectCategory)
                },
                pushTrainingName = {
                    focusManager.clearFocus()
                }
            )
            TrainingImagesHeader()
            // The count and the placeholders both cover every image, uploaded or not.
            TrainingGrid(
                controller = modelController,
                placeholderMaxItemsCount = value.images.size,
                pushTrainingName = {
                    focusManager.clearFocus()
                },
                imageGridState = ImageGridState(
                    images = value.images.keys.toList(),
                    placeholderMaxItemsCount = value.images.size,
                    columnWidth = columnWidth
                ),
                imageCell = GridCell.failedImageCell(value.images) { path ->
                    modelController.sendIntent(DatasetAction.ReUploadImage(path))
                }
            )
        }
    }
}

@Composable
fun TrainingRoute(
    modelId: String?,
    flowController: AssetsViewModel,
    goToCategorySelection: () -> Unit,
    goToTrainingResult: () -> Unit,
    onExit: () -> Unit,
) {

    // remember has no key, so the same catalogStore stays in use for the whole composition even if
    // a different flowController is passed later.
    val modelController = remember {
        flowController.catalogStore
    }
    // System back does not pop the screen. It sends Leave, which leads to the leave sheet, the
    // same as the top bar's up button.
    BackHandler {
        modelController.sendIntent(DatasetAction.ModalAction.Leave)
    }
    // A non-null modelId puts the top bar into edit mode.
    TrainingBottomSheet(
        controller = modelController,
        photosSelected = modelId != null
    )
    // The key is the wrapped id, so the effect runs again only when the id changes. With a null id
    // no InitModel is sent and the dataset starts empty.
    LaunchedEffect(modelId?.let { ModelId(modelId) }) {
        if (modelId != null) {
            modelController.sendIntent(
                DatasetAction.InitModel(ModelId(modelId))
            )
        }
    }
    val state = flowController.state.collectAsStateWithLifecycle()
    // The effect restarts only when the state differs from the previous value, so an identical
    // command emitted twice in a row calls its callback once. BackCommand and ExitCommand both end
    // in onExit, and every other screen value is ignored here.
    LaunchedEffect(state.value) {
        when (state.value) {
            Screen.NavigationCommand.BackCommand,
            Screen.NavigationCommand.ExitCommand -> onExit()
            CategoryScreen -> goToCategorySelection()
            ResultScreen -> goToTrainingResult()
            else -> Unit
        }
    }
}
