/*
 * Runs a multi-screen training flow by taking four child controllers from DI and turning the
 * intents they emit into screen changes on this controller's own model. Each factory starts a
 * coroutine that collects one child's intentFlow. Depending on the intent, the collector emits the
 * next Screen, logs an analytics event or forwards data to a sibling controller. The flow starts
 * at TrainingScreen, goes through CategoryScreen and SubCategoryScreen back to TrainingScreen,
 * then on to ResultScreen. Leaving the flow is expressed as a Screen.NavigationCommand value
 * rather than a screen.
 */
package app.navigation4

import app.analytics.events.Events
import analytics.LogAnalyticsUseCase
import app.training2.DatasetAction
import app.training2.TrainingDatasetController
import app.training4.CloseAction
import app.training4.TrainingResultIntent
import app.training4.TrainingResultController
import melmevio.MelmeVioSelectionAction
import melmevio.MelmeVioSelectionController
import app.fenrilix.SelectionIntent
import app.fenrilix.FenriLixSelectionController
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import mvi.Action
import mvi.Controller
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The initial model is TrainingScreen; the model type Screen covers both real screens and
 * navigation commands.
 */
class TrainingFlowController(override val di: DI) :
    Controller<Screen, Action>(TrainingScreen), DIAware {

    /**
     * Resolved through the Kodein delegate from the injected di, and shared by every collector
     * below for event logging.
     */
    private val analytics: LogAnalyticsUseCase by instance()

    val datasetController = createDatasetController()
    val categoryController = createCategoryController()
    /**
     * Must stay after categoryController, because this factory collects
     * categoryController.intentFlow while it builds the subcategory controller.
     */
    val subCategoryController = createSubCategoryController()
    val trainingResultController = createResultController()

    /**
     * All input arrives through the children's intentFlows, so an intent sent straight to this
     * controller fails with IllegalStateException.
     */
    override suspend fun process(intent: Action) {
        error("intent should not be called on this.")
    }

    // Moves the flow one step back from the current screen
    private suspend fun resetState() {
        // The block receives the current screen as its receiver and returns the one to show next.
        // For example, SubCategoryScreen maps to CategoryScreen, while ResultScreen exits the flow
        // instead of stepping back to TrainingScreen. A NavigationCommand is returned unchanged.
        model {
            when (this) {
                TrainingScreen -> Screen.NavigationCommand.BackCommand
                CategoryScreen -> TrainingScreen
                SubCategoryScreen -> CategoryScreen
                ResultScreen -> Screen.NavigationCommand.ExitCommand
                is Screen.NavigationCommand -> this
            }
        }
    }

    private fun createCategoryController(): MelmeVioSelectionController =
        direct.instance<MelmeVioSelectionController>().also { controller ->
            launch {
                // Only NavigateUp and SelectCategory are handled; every other category action is
                // ignored here.
                controller.intentFlow
                    .filterIsInstance<MelmeVioSelectionAction>()
                    .collect(
                        object : FlowCollector<MelmeVioSelectionAction> {
                            override suspend fun emit(value: MelmeVioSelectionAction) {
                                when (value) {
                                    // Going up from the category list steps back to
                                    // TrainingScreen.
                                    MelmeVioSelectionAction.Navigation.NavigateUp -> resetState()
                                    is MelmeVioSelectionAction.SelectCategory -> analytics.call(
                                        Events.createModelEvents.chooseCategoryEvent(value.category.slug)
                                    )
                                        .also { emitModel(SubCategoryScreen) }

                                    else -> Unit
                                }
                            }
                        }
                    )
            }
        }

    private fun createDatasetController(): TrainingDatasetController =
        direct.instance<TrainingDatasetController>().also { controller ->
            launch {
                // Only modal actions reach this collector; other dataset actions stay inside the
                // dataset controller.
                controller.intentFlow
                    .filterIsInstance<DatasetAction.ModalAction>()
                    .collect(
                        object : FlowCollector<DatasetAction.ModalAction> {
                            override suspend fun emit(value: DatasetAction.ModalAction) {
                                when (value) {
                                    // Close leaves the whole flow through ExitCommand rather than
                                    // stepping back one screen.
                                    DatasetAction.ModalAction.Close -> navigateBack()
                                    DatasetAction.ModalAction.SelectCategory -> emitModel(
                                        CategoryScreen
                                    )

                                    is DatasetAction.ModalAction.GoToTrainingResult -> {
                                        // Logs the finish event, gives the result controller the
                                        // trained model, and only then emits ResultScreen, so the
                                        // model is already sent when the screen switches.
                                        analytics.call(Events.createModelEvents.finishProcessEvent)
                                        trainingResultController.sendIntent(
                                            TrainingResultIntent.ModelLoaded(value.model)
                                        )
                                        emitModel(ResultScreen)
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    )
            }
        }

    private fun createResultController(): TrainingResultController =
        direct.instance<TrainingResultController>().also { controller ->
            launch {
                // The intents are not narrowed first; only CloseAction is acted on.
                controller.intentFlow.collect(
                    object : FlowCollector<TrainingResultIntent> {
                        override suspend fun emit(value: TrainingResultIntent) {
                            when (value) {
                                is CloseAction -> {
                                    // The cancel extension from kotlinx.coroutines treats the
                                    // result controller as a CoroutineScope and cancels its
                                    // coroutines before the flow exits.
                                    controller.cancel()
                                    navigateBack()
                                }

                                else -> Unit
                            }
                        }
                    }
                )
            }
        }

    private fun createSubCategoryController(): FenriLixSelectionController =
        direct.instance<FenriLixSelectionController>().also { controller ->
            launch {
                controller.intentFlow
                    .filterIsInstance<SelectionIntent>()
                    .collect(
                        object : FlowCollector<SelectionIntent> {
                            override suspend fun emit(value: SelectionIntent) {
                                when (value) {
                                    // Going up from the subcategory list returns to
                                    // CategoryScreen.
                                    SelectionIntent.NavigationIntent.NavigateUp -> resetState()
                                    is SelectionIntent.SelectSubCategory -> {
                                        analytics.call(
                                            Events.createModelEvents
                                                .chooseClassEvent(value.modelClass.slug)
                                        )
                                        // Passes the chosen class to the dataset controller, then
                                        // goes back to TrainingScreen, which closes the selection
                                        // loop that SelectCategory started.
                                        datasetController.sendIntent(
                                            DatasetAction.UpdateTrainingClass(
                                                value.modelClass
                                            )
                                        )
                                        emitModel(TrainingScreen)
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    )
            }

            // A second collector on the category controller forwards each chosen category to the
            // subcategory controller. This runs alongside the collector in
            // createCategoryController, which handles the screen change for the same action.
            launch {
                categoryController.intentFlow.collect(
                    object : FlowCollector<MelmeVioSelectionAction> {
                        override suspend fun emit(value: MelmeVioSelectionAction) {
                            when (value) {
                                is MelmeVioSelectionAction.SelectCategory -> {
                                    controller.sendIntent(
                                        SelectionIntent.SelectCategory(value.category)
                                    )
                                }

                                else -> Unit
                            }
                        }
                    }
                )
            }
        }

    /**
     * Used by both the dataset Close and the result CloseAction. It always exits, whatever the
     * current screen, unlike resetState.
     */
    private suspend fun navigateBack() {
        emitModel(Screen.NavigationCommand.ExitCommand)
    }
}
