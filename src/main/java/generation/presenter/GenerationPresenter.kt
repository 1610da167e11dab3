package generation.presenter

import app.navigation2.Action
import app.navigation2.GenerationFlowController
import app.navigation2.Route
import a7.ControllerViewModel

class GenerationPresenter(
    private val controller: GenerationFlowController,
) : ControllerViewModel<Route, Action>(
    controller,
) {

    /**
     * These getters ask the flow controller on every read, so each access can return whatever it
     * holds at that moment.
     */
    val hubStore: GenerationHubController
        get() = controller.getHubController()

    val img2img
        get() = controller.getImg2ImgController()

    // The only controller that is resolved once and cached.
    val generationImg2ImgController: GenerationImg2ImgController by lazy {
        // Resolved on first access only; later changes inside the flow controller are not seen
        // here.
        controller.getGenerationImg2ImgController()
    }

    val promptHelperController: PromptHelperController
        get() = controller.getPromptHelperController()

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
