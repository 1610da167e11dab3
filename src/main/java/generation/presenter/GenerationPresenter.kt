/*
 * Exposes the generation flow's sub-controllers to the UI as read-only properties, while the base
 * ControllerViewModel handles Route and Action for the same flow controller. Each getter asks the
 * flow controller on every read, so callers get whatever instance the flow currently returns and
 * nothing is cached here.
 */
package generation.presenter

import app.asset.browser.AssetGridController
import app.generation.GenerationSettingsController
import app.hub.action.GenerationHubController
import app.navigation2.Action
import app.navigation2.GenerationFlowController
import app.navigation2.Route
import a7.ControllerViewModel
import prompt.helper.PromptHelperController

class GenerationPresenter(
    private val controller: GenerationFlowController,
) : ControllerViewModel<Route, Action>(
    controller,
) {

    /**
     * hubStore reads a property rather than calling a getter method, but like the others it is
     * looked up on every access.
     */
    val hubStore: GenerationHubController
        get() = controller.hubController

    val img2img
        get() = controller.getImg2ImgController()

    // The flow keeps the settings controller under this name.
    val generationImg2ImgController: GenerationSettingsController
        get() = controller.getGenerationImg2ImgController()

    val promptHelperController: PromptHelperController
        get() = controller.getPromptController()

    val assetGridController: AssetGridController
        get() = controller.getAssetGridController()

    val assetDetailController
        get() = controller.getAssetDetailController()

    val inferenceResultController
        get() = controller.getInferenceResultController()

    val resultEditImageController
        get() = controller.getResultEditImageController()

    val editImageController
        get() = controller.getEditImageController()

    val swapEditorController
        get() = controller.getSwapEditorController()
}
