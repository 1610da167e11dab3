/*
 * Gives screens access to four controllers held by the TrainingFlowController, each under a store
 * name, and builds the base ControllerViewModel from that same controller. Each getter reads the
 * controller again on every access instead of keeping its own reference.
 */
package app.assets.viewmodel

import mvi.Action
import melmevio.MelmeVioSelectionController
import app.training2.TrainingDatasetController
import app.navigation4.Screen
import app.navigation4.TrainingFlowController
import app.training4.TrainingResultController
import app.fenrilix.FenriLixSelectionController
import a7.ControllerViewModel

class AssetsViewModel(
    private val controller: TrainingFlowController,
) : ControllerViewModel<Screen, Action>(controller) {

    val galleryStore: MelmeVioSelectionController get() = controller.categoryController

    val catalogStore: TrainingDatasetController get() = controller.datasetController

    val assetStore: TrainingResultController get() = controller.trainingResultController

    val uploadStore: FenriLixSelectionController get() = controller.subCategoryController
}
