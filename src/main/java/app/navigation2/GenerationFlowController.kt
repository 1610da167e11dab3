/*
 * Runs a multi-page generation flow as an MVI controller whose state is the current page, starting
 * at Hub, and whose actions are navigation or model-selection requests. Each page's child
 * controller is built from the DI container on the first get call. It is wired with
 * ControllerBridge bindings that forward its intents and states to this flow, to the hub
 * controller or to another child, and then cached in a nullable field. Several create functions
 * read the current page from state and throw when it is not the one they expect, so navigate must
 * switch the page before the matching getter runs. Some navigations stop and drop selected cached
 * controllers. Going back to the hub or closing drops all of them, so the next get builds fresh
 * ones.
 */
package app.navigation2

import analytics.LogAnalyticsUseCase
import asset.Asset
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.assetdetail.AssetDetailModel
import app.assetdetail.bindController
import app.asset.browser.AssetListIntent
import app.asset.browser.AssetGridController
import app.asset.browser.bindAssetList
import app.assetlist.AssetListStateHolderModel
import app.assetlist.AssetListStateHolder
import app.mvi.ControllerBridge
import app.mvi.startBinding
import editor.EditImageAction
import editor.EditorAction as EditorOutput
import editor.EditorState
import editor.EditImageController
import app.navigation2.EditImageState
import events.AnalyticsEvents
import app.hub.action.EditorAction
import app.hub.action.GenerationHubController
import app.hub.action.GenerationHubState
import app.img2img.GenerationImg2ImgAction
import app.img2img.GenerationImg2ImgController
import app.img2img.Img2ImgState
import kotlinx.coroutines.launch
import app.loadstate.LoadState
import app.model.Model
import app.model.ModelId
import app.models.ModelRefreshUseCase
import logging.d
import logging.e
import mvi.MviController
import mvi.mviLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import prompt.helper.PromptHelperAction
import prompt.helper.PromptHelperController
import prompt.helper.PromptHelperModel
import generation.result.InferenceAction
import generation.result.InferenceResultInput
import generation.result.InferenceResultController
import generation.result.InferenceResultModel
import generation.result.bindAssetGrid
import app.generation.GenerationSettingsController
import app.generation.GenerationSettingsModel
import app.generation.ModalAction
import swap.generator.SwapGeneratorAction
import swap.generator.SwapGeneratorController
import swap.generator.SwapGeneratorModel
import usecase.GetModelById

/**
 * process sends each action either to model fetching or to page navigation; every page change goes
 * through model or setModel on this controller's state.
 */
class GenerationFlowController(
    override val di: DI,
) : MviController<Route, Action>(Hub), DIAware {

    private val logAnalytics: LogAnalyticsUseCase by instance()

    /**
     * Used by fetchModel to load a model when a ModelSelection.ById action arrives.
     */
    private val getModelById: GetModelById by instance()

    /**
     * Built once, on first access. The lazy block binds the hub's OpenInferenceAction intents to
     * the matching flow navigation actions and yields null for every other hub intent. Most create
     * functions read this property, so reaching one of them builds the hub controller first.
     */
    val hubController: GenerationHubController by lazy {
        val hubController: GenerationHubController = direct.instance()
        // Forwards the hub's navigation requests to this flow.
        val hubBridge = ControllerBridge(hubController, this, mviLogger())
        hubBridge.forwardIntentAs { _, action ->
                (action as? EditorAction.OpenInferenceAction)?.let { navigation ->
                    when (navigation) {
                        EditorAction.OpenInferenceAction.OpenSettingsAction -> Action.EditorAction.OpenSettings
                        EditorAction.OpenInferenceAction.OpenReferenceImageAction -> Action.EditorAction.OpenReferenceImage
                        EditorAction.OpenInferenceAction.OpenPromptHelperAction -> Action.EditorAction.OpenPromptHelper
                        EditorAction.OpenInferenceAction.SwapGeneratorAction -> Action.EditorAction.SwapGenerator
                        is EditorAction.OpenInferenceAction.OpenInferenceResultAction -> Action.EditorAction.OpenInferenceResult(
                            navigation.model,
                            navigation.inferenceId,
                            navigation.parameters,
                        )
                    }
                }
            }
        startBinding(hubBridge.coordinator)

        hubController
    }

    init {
        // Logs the flow-opened analytics event once per flow instance, inside a coroutine, so the
        // constructor does not wait on the call.
        launch {
            logAnalytics.call(AnalyticsEvents.generationFlow.opened)
        }
    }

    /**
     * Cached child controllers. Null means the controller was never built or has been stopped and
     * cleared by its setter.
     */
    private var img2ImgController: GenerationImg2ImgController? = null
    private var editImageController: EditImageController? = null
    /**
     * Holds the GenerationSettingsController that createGenerationImg2ImgController builds.
     */
    private var generationImg2ImgController: GenerationSettingsController? = null
    private var assetListController: AssetListStateHolder? = null
    private var assetGridController: AssetGridController? = null
    private var inferenceResultController: InferenceResultController? = null
    private var assetDetailController: AssetDetailController? = null
    private var resultEditImageController: EditImageController? = null
    private var swapEditorController: SwapGeneratorController? = null
    /**
     * Holds the PromptHelperController that createSwapGeneratorController builds and
     * getPromptController returns.
     */
    private var swapGeneratorController: PromptHelperController? = null

    /**
     * Requires the ResultDetail page. On any other page it schedules a return to the inference
     * result and throws IllegalStateException to the caller, so nothing is cached.
     */
    private fun createAssetDetailController(): AssetDetailController {
        val assetDetail = state.value as? ResultDetail
            ?: run {
                triggerBackToInferenceResult()

                error("NewGenerationFlowModel.Page.ResultDetail expected.")
            }

        // The detail controller is seeded with the asset carried by the current ResultDetail page.
        val detailController: AssetDetailController = direct.instance(arg = assetDetail.asset)
        val flowBridge = ControllerBridge(detailController, this, mviLogger())
        // EditAsset opens the result image editor for the asset highlighted in the detail state; a
        // state of another type forwards nothing.
        flowBridge.forwardIntentAs { state, intent ->
                if (intent !is AssetDetailAction.AssetAction.EditAsset) {
                    null
                } else {
                    (state as? AssetDetailModel)?.let { Action.EditorAction.OpenResultEditImage(it.highlightedAsset) }
                }
            }
        // Refine and RestartGeneration both move the flow back to Hub. Refine also reaches the hub
        // controller through the second bridge below.
        flowBridge.forwardIntentAs { _, intent ->
                if (intent !is AssetDetailAction.ModalChoice.Refine) {
                    null
                } else {
                    Action.EditorAction.BackToHub
                }
            }
        flowBridge.forwardIntentAs { _, action ->
                if (action is AssetDetailAction.ModalChoice.RestartGeneration) Action.EditorAction.BackToHub else null
            }
        // Leave rebuilds the InferenceResult page from the hub's Ready model plus the first
        // inference id and the parameters of the result controller. If the hub is not Ready,
        // nothing is forwarded. getInferenceResultController returns the cached result controller
        // when one is held.
        flowBridge.forwardIntentAs { _, action ->
                if (action !is AssetDetailAction.ModalChoice.Leave) {
                    null
                } else {
                    (hubController.state.value as? GenerationHubState.Ready)?.let { hubModel ->
                        val inferenceResultState = getInferenceResultController().state.value
                        Action.EditorAction.OpenInferenceResult(
                            hubModel.model,
                            inferenceResultState.inferences.first().id,
                            inferenceResultState.parameters,
                        )
                    }
                }
            }
        startBinding(flowBridge.coordinator)

        // This second bridge hands Refine to the hub as a RefineImageAction carrying the
        // highlighted asset, while the flow bridge above switches the page to Hub.
        val hubBridge = ControllerBridge(detailController, hubController, mviLogger())
        hubBridge.forwardIntentAs { state, intent ->
                if (intent !is AssetDetailAction.ModalChoice.Refine) {
                    null
                } else {
                    (state as? AssetDetailModel)?.let { EditorAction.RefineImageAction(it.highlightedAsset) }
                }
            }
        startBinding(hubBridge.coordinator)

        // When the results page has left an asset list holder, the detail controller is bound to
        // it; otherwise the detail controller is not bound to any list.
        assetListController?.let {
            detailController.bindController(it)
        }

        return detailController
    }

    private fun createEditImageController(): EditImageController {
        // Outside DraroMexImage the flow is sent back to Hub asynchronously and the caller gets
        // the error.
        val editImage = state.value as? DraroMexImage
            ?: run {
                launch {
                    setModel(Hub)
                }

                error("NewGenerationFlowModel.Page.DraroMexImage expected.")
            }

        // The editor starts from the image carried by the DraroMexImage page.
        val controller: EditImageController = direct.instance(arg = editImage.image)
        // Apply pushes the edited asset into the img2img controller as its new image.
        // getImg2ImgController builds that controller if none is held.
        val img2ImgBridge = ControllerBridge(controller, getImg2ImgController(), mviLogger())
        img2ImgBridge.forwardIntentAs { state, intent ->
                if (intent !is EditorOutput.Output.Apply) {
                    null
                } else {
                    (state as? EditorState.AssetState)?.let { GenerationImg2ImgAction.SetImage(it.asset) }
                }
            }
        startBinding(img2ImgBridge.coordinator)

        val flowBridge = ControllerBridge(controller, this, mviLogger())
        // Any editor output, Apply included, returns to the reference image page. That navigation
        // also stops and drops this cached editor.
        flowBridge.forwardIntentAs { _, action ->
                if (action is EditorOutput.Output) Action.EditorAction.OpenReferenceImage else null
            }
        startBinding(flowBridge.coordinator)

        return controller
    }

    /**
     * Builds the settings modal. Every hub state pushes its parameters into the modal, and Confirm
     * writes the modal's parameters back to the hub. Any ConfirmForgetAction, whether confirmed or
     * not, sends the flow to Hub.
     */
    private fun createGenerationImg2ImgController(): GenerationSettingsController {
        val generationImg2ImgController: GenerationSettingsController = direct.instance()
        val stateBridge = ControllerBridge(hubController, generationImg2ImgController, mviLogger())
        stateBridge.states(GenerationHubState::class).forwardIntents { newModel ->
            ModalAction.SetParameters(newModel.parameters)
        }
        startBinding(stateBridge.coordinator)

        val hubBridge = ControllerBridge(generationImg2ImgController, hubController, mviLogger())
        hubBridge.forwardIntentAs { state, intent ->
                if (intent !is ModalAction.ConfirmForgetAction.Confirm) {
                    null
                } else {
                    (state as? GenerationSettingsModel)?.let { EditorAction.SetParametersAction(it.parameters) }
                }
            }
        startBinding(hubBridge.coordinator)

        val flowBridge = ControllerBridge(generationImg2ImgController, this, mviLogger())
        flowBridge.forwardIntentAs { _, action ->
                if (action is ModalAction.ConfirmForgetAction) Action.EditorAction.BackToHub else null
            }
        startBinding(flowBridge.coordinator)

        return generationImg2ImgController
    }

    /**
     * Builds the reference image controller with the same three bridges as the settings modal. The
     * flow bridge branches: EditImage opens the DraroMexImage page with the chosen image, and
     * every other ConfirmationAction goes back to Hub.
     */
    private fun createImg2ImgController(): GenerationImg2ImgController {
        val controller: GenerationImg2ImgController = direct.instance()
        val stateBridge = ControllerBridge(hubController, controller, mviLogger())
        stateBridge.states(GenerationHubState::class).forwardIntents { newModel ->
            GenerationImg2ImgAction.SetParameters(newModel.parameters)
        }
        startBinding(stateBridge.coordinator)

        val hubBridge = ControllerBridge(controller, hubController, mviLogger())
        hubBridge.forwardIntentAs { state, intent ->
                if (intent !is GenerationImg2ImgAction.ConfirmationAction.Confirm) {
                    null
                } else {
                    (state as? Img2ImgState)?.let { EditorAction.SetParametersAction(it.parameters) }
                }
            }
        startBinding(hubBridge.coordinator)

        val flowBridge = ControllerBridge(controller, this, mviLogger())
        // Because of the safe cast, intents that are not a ConfirmationAction forward nothing.
        flowBridge.forwardIntentAs { _, action ->
                (action as? GenerationImg2ImgAction.ConfirmationAction)?.let { output ->
                    if (output is GenerationImg2ImgAction.ConfirmationAction.EditImage) {
                        Action.EditorAction.OpenDraroMexImage(output.image)
                    } else {
                        Action.EditorAction.BackToHub
                    }
                }
            }
        startBinding(flowBridge.coordinator)

        return controller
    }

    /**
     * Requires the InferenceResult page and throws IllegalStateException otherwise. Unlike the
     * detail and editor builders, it schedules no navigation first.
     */
    private fun createInferenceResultController(): InferenceResultController {
        val inferenceResult = state.value as? InferenceResult
            ?: error("NewGenerationFlowModel.Page.InferenceResult expected.")

        // The result controller is keyed by the page's model id, inference id and parameters.
        val inferenceResultController: InferenceResultController = direct.instance(
            arg = InferenceResultInput(inferenceResult.selectedModel.id, inferenceResult.inferenceId, inferenceResult.parameters),
        )

        // The list holder observes the assets pulled by the result controller. It is cached
        // through setAssetListController so that a later detail controller can bind to it.
        val assetListStateHolder: AssetListStateHolder =
            direct.instance(arg = inferenceResultController.assetPullingAgent.observableAssets)
        setAssetListController(assetListStateHolder)
        // Leaves the results once the asset list has been emptied.
        val assetListBridge = ControllerBridge(assetListStateHolder, this, mviLogger())
        assetListBridge.states(AssetListStateHolderModel::class).forwardIntents {
            // Both conditions must hold. An empty list whose LoadState is anything other than
            // Emptied keeps the flow on the results page.
            if (it.assets.isEmpty() && it.state == LoadState.Emptied) Action.EditorAction.BackToHub else null
        }
        startBinding(assetListBridge.coordinator)

        // The shared grid controller is created on first use and bound to the same list holder.
        getAssetGridController().bindAssetList(assetListStateHolder)
        val assetGridBridge = ControllerBridge(getAssetGridController(), this, mviLogger())
        // Selecting an asset opens its detail page only for an ImageAsset whose complete flag is
        // true. Other asset types and incomplete images forward nothing.
        assetGridBridge.forwardIntentAs { _, action ->
                (action as? AssetListIntent.SelectionIntent.SelectAsset)?.let { openAsset ->
                    (openAsset.image as? Asset.ImageAsset)
                        ?.takeIf { it.complete }
                        ?.let { Action.EditorAction.OpenResultDetail(it) }
                }
            }
        startBinding(assetGridBridge.coordinator)

        inferenceResultController.bindAssetGrid(getAssetGridController())
        val flowBridge = ControllerBridge(inferenceResultController, this, mviLogger())
        // Close exits the flow and Up returns to Hub. The when covers both Navigate cases.
        flowBridge.forwardIntentAs { _, action ->
                (action as? InferenceAction.Navigate)?.let { navigation ->
                    when (navigation) {
                        InferenceAction.Navigate.Close -> Action.EditorAction.Close
                        InferenceAction.Navigate.Up -> Action.EditorAction.BackToHub
                    }
                }
            }
        startBinding(flowBridge.coordinator)

        return inferenceResultController
    }

    /**
     * Requires the ResultEditImage page. On any other page it schedules a return to the inference
     * result and then throws.
     */
    private fun createResultEditImageController(): EditImageController {
        val resultEditImage = state.value as? ResultEditImage
            ?: run {
                triggerBackToInferenceResult()

                error("NewGenerationFlowModel.Page.ResultEditImage expected.")
            }

        val controller: EditImageController = direct.instance<Asset, EditImageController>(
            arg = resultEditImage.asset,
        )
        val flowBridge = ControllerBridge(controller, this, mviLogger())
        // Close reopens the detail page for the asset of the flow page current at the time of the
        // close. That asset is read from the flow state, not the editor state.
        flowBridge.forwardIntentAs { _, action ->
                if (action !is EditorOutput.Output.Close) {
                    null
                } else {
                    (state.value as? ResultEditImage)?.let { Action.EditorAction.OpenResultDetail(it.asset) }
                }
            }
        startBinding(flowBridge.coordinator)

        return controller
    }

    /**
     * Builds the model swap controller. Whenever the hub is Ready, its model becomes the selected
     * one. Confirm sends the selected model to the hub if one is set, and any SwapConfirmAction
     * returns the flow to Hub.
     */
    private fun createSwapEditorController(): SwapGeneratorController {
        val swapGeneratorController: SwapGeneratorController = direct.instance()
        val stateBridge = ControllerBridge(hubController, swapGeneratorController, mviLogger())
        stateBridge.states(GenerationHubState::class).forwardIntents { hubModel ->
            (hubModel as? GenerationHubState.Ready)?.model?.let { SwapGeneratorAction.Select(it) }
        }
        startBinding(stateBridge.coordinator)

        val hubBridge = ControllerBridge(swapGeneratorController, hubController, mviLogger())
        hubBridge.forwardIntentAs { state, intent ->
                if (intent !is SwapGeneratorAction.SwapConfirmAction.Confirm) {
                    null
                } else {
                    (state as? SwapGeneratorModel)?.selectedModel?.let { EditorAction.SelectModelAction(it) }
                }
            }
        startBinding(hubBridge.coordinator)

        val flowBridge = ControllerBridge(swapGeneratorController, this, mviLogger())
        flowBridge.forwardIntentAs { _, action ->
                if (action is SwapGeneratorAction.SwapConfirmAction) Action.EditorAction.BackToHub else null
            }
        startBinding(flowBridge.coordinator)

        return swapGeneratorController
    }

    /**
     * Builds the prompt helper. Every hub state pushes its modifiers into the prompt, and Confirm
     * sends the helper's prompt modifiers back to the hub. Any ModalConfirmationAction returns the
     * flow to Hub.
     */
    private fun createSwapGeneratorController(): PromptHelperController {
        val promptController: PromptHelperController = direct.instance()
        val stateBridge = ControllerBridge(hubController, promptController, mviLogger())
        stateBridge.states(GenerationHubState::class).forwardIntents { hubModel ->
            PromptHelperAction.PromptEditAction.UpdatePrompt(hubModel.modifiers)
        }
        startBinding(stateBridge.coordinator)

        val hubBridge = ControllerBridge(promptController, hubController, mviLogger())
        hubBridge.forwardIntentAs { state, intent ->
                if (intent !is PromptHelperAction.ModalConfirmationAction.Confirm) {
                    null
                } else {
                    (state as? PromptHelperModel)?.let { EditorAction.ModifierAction.UpdatePromptModifiersAction(it.promptModifiers) }
                }
            }
        startBinding(hubBridge.coordinator)

        val flowBridge = ControllerBridge(promptController, this, mviLogger())
        flowBridge.forwardIntentAs { _, action ->
                if (action is PromptHelperAction.ModalConfirmationAction) Action.EditorAction.BackToHub else null
            }
        startBinding(flowBridge.coordinator)

        return promptController
    }

    /**
     * Each getter returns the cached controller or builds and stores one. If a create function
     * throws, the field stays null, so a later call tries again.
     */
    fun getAssetDetailController(): AssetDetailController = assetDetailController ?: createAssetDetailController().also {
        setAssetDetailController(it)
    }

    /**
     * The grid controller needs no page check and gets no bridges here; the results page adds its
     * bindings when it is built.
     */
    fun getAssetGridController(): AssetGridController = assetGridController ?: direct.instance<AssetGridController>().also {
        logger.d { "AssetGridController created" }

        setAssetGridController(it)
    }

    fun getEditImageController(): EditImageController = editImageController ?: createEditImageController().also {
        setEditImageController(it)
    }

    fun getGenerationImg2ImgController(): GenerationSettingsController = generationImg2ImgController ?: createGenerationImg2ImgController().also {
        setGenerationImg2ImgController(it)
    }

    fun getImg2ImgController(): GenerationImg2ImgController = img2ImgController ?: createImg2ImgController().also {
        setImg2ImgController(it)
    }

    fun getInferenceResultController(): InferenceResultController = inferenceResultController ?: createInferenceResultController().also {
        logger.d { "inferenceResultController created" }
        setInferenceResultController(it)
    }

    /**
     * Backed by the swapGeneratorController field, which holds the prompt helper.
     */
    fun getPromptController(): PromptHelperController = swapGeneratorController ?: createSwapGeneratorController().also {
        setSwapGeneratorController(it)
    }

    /**
     * Declared with the broader MviController type, but the cache still holds an
     * EditImageController.
     */
    fun getResultEditImageController(): MviController<EditImageState, EditImageAction> =
        resultEditImageController ?: createResultEditImageController().also {
            setResultEditImageController(it)
        }

    fun getSwapEditorController(): SwapGeneratorController = swapEditorController ?: createSwapEditorController().also {
        setSwapEditorController(it)
    }

    private suspend fun fetchModel(id: ModelId) {
        // Only a successful lookup selects the model; on failure nothing is sent to the hub.
        getModelById.call(
            ModelRefreshUseCase.ModelRefreshInput(
                modelId = id,
            ),
        ).onSuccess {
            selectModel(it)
        }
    }

    override suspend fun process(action: Action) {
        when (action) {
            is Action.ModelSelection -> handleModelAction(action)
            is Action.EditorAction -> navigate(action)
        }
    }

    private suspend fun handleModelAction(action: Action.ModelSelection) {
        // Only ById triggers any work; any other ModelSelection subtype falls through without
        // effect.
        if (action is Action.ModelSelection.ById) {
            fetchModel(action.modelId)
        }
    }

    /**
     * Each case sets the page. Some cases also stop cached controllers so that the next visit
     * builds them from the new page state.
     */
    private suspend fun navigate(action: Action.EditorAction) {
        when (action) {
            Action.EditorAction.Close -> {
                // Close stops every controller before setting the Exit page, whereas BackToHub
                // sets Hub first and stops them afterwards.
                resetControllers()

                setModel(Exit)
            }

            Action.EditorAction.BackToHub -> {
                goToBackToHub()
            }

            Action.EditorAction.OpenSettings -> {
                model { Settings }
            }

            Action.EditorAction.OpenReferenceImage -> {
                model { Img2Img }

                // Dropping the editor lets the next DraroMexImage visit build one for the new
                // image instead of reusing the old one.
                setEditImageController(null)
            }

            is Action.EditorAction.OpenDraroMexImage -> {
                model { DraroMexImage(action.image) }
            }

            Action.EditorAction.OpenPromptHelper -> {
                model { PromptHelper }
            }

            Action.EditorAction.SwapGenerator -> {
                model { SwapGenerator }
            }

            is Action.EditorAction.OpenInferenceResult -> {
                model { InferenceResult(action.model, action.inferenceId, action.parameters) }

                // Dropping the detail controller lets a later ResultDetail page get one built for
                // its own asset.
                setAssetDetailController(null)
            }

            is Action.EditorAction.OpenResultDetail -> {
                model { ResultDetail(action.asset) }

                // Dropping the result editor lets the next ResultEditImage page get an editor for
                // its own asset.
                setResultEditImageController(null)
            }

            is Action.EditorAction.OpenResultEditImage -> {
                // The detail controller is kept, so closing this editor returns to a detail page
                // served by the same controller.
                model { ResultEditImage(action.asset) }
            }
        }
    }

    // Returns to the inference result of the selected model, if both the hub and the result are available.
    private fun triggerBackToInferenceResult() {
        launch {
            // Returns without navigating when the hub is not Ready.
            val hubModel = hubController.state.value as? GenerationHubState.Ready ?: return@launch
            // Only a held result controller is read. If it was reset, nothing is rebuilt here and
            // no navigation happens.
            val inferenceResultModel = inferenceResultController?.state?.value as? InferenceResultModel ?: return@launch

            // The page is rebuilt from the hub's model, the first inference id of the result and
            // the result's parameters.
            setModel(
                InferenceResult(
                    hubModel.model,
                    inferenceResultModel.inferences.first().id,
                    inferenceResultModel.parameters,
                ),
            )
        }
    }

    /**
     * Returns the launched Job. The selection event is logged before the hub receives
     * SelectModelAction.
     */
    private fun selectModel(model: Model) = launch {
        logAnalytics.call(AnalyticsEvents.models.selection.selected(model))

        hubController.sendIntent(EditorAction.SelectModelAction(model))
    }

    /**
     * Stops and clears all ten cached child fields. The lazy hub controller is not reset here and
     * survives the reset.
     */
    private fun resetControllers() {
        setSwapEditorController(null)
        setSwapGeneratorController(null)
        setImg2ImgController(null)
        setEditImageController(null)
        setGenerationImg2ImgController(null)
        setAssetDetailController(null)
        setAssetListController(null)
        setAssetGridController(null)
        setInferenceResultController(null)
        setResultEditImageController(null)
    }

    private suspend fun goToBackToHub() {
        model { Hub }

        resetControllers()
    }

    /**
     * Passing null stops the held controller, if any, and clears the field. A non-null controller
     * is stored only when the field is empty; otherwise an error is logged and the old one stays.
     * For example, set(a) then set(b) keeps a, while set(a), set(null), set(b) stores b.
     */
    private fun setAssetDetailController(arg: AssetDetailController?) {
        if (arg == null) {
            assetDetailController.apply { this?.stop() }.also {
                assetDetailController = null
            }
        }

        if (assetDetailController != null && arg != null) {
            logger.e { "AssetDetailController already initialized." }

            return
        }

        assetDetailController = arg
    }

    /**
     * Follows the same null-stops, first-stored-wins rule as setAssetDetailController.
     */
    private fun setAssetGridController(arg: AssetGridController?) {
        if (arg == null) {
            assetGridController.apply { this?.stop() }.also {
                assetGridController = null
            }
        }

        if (assetGridController != null && arg != null) {
            logger.e { "AssetGridController already initialized." }

            return
        }

        assetGridController = arg
    }

    /**
     * Same rule as the other setters. The cached holder is also what createAssetDetailController
     * binds new detail controllers to.
     */
    private fun setAssetListController(arg: AssetListStateHolder?) {
        if (arg == null) {
            assetListController.apply { this?.stop() }.also {
                assetListController = null
            }
        }

        if (assetListController != null && arg != null) {
            logger.e { "AssetListStateHolder already initialized." }

            return
        }

        assetListController = arg

        logger.d { "AssetListStateHolder created" }
    }

    /**
     * Same rule as setAssetDetailController. OpenReferenceImage and resetControllers are the
     * callers that pass null.
     */
    private fun setEditImageController(arg: EditImageController?) {
        if (arg == null) {
            editImageController.apply { this?.stop() }.also {
                editImageController = null
            }
        }

        if (editImageController != null && arg != null) {
            logger.e { "EditImageController already initialized." }

            return
        }

        editImageController = arg
    }

    /**
     * Same rule as the other setters, with the stop and the clearing written as two separate
     * statements.
     */
    private fun setGenerationImg2ImgController(arg: GenerationSettingsController?) {
        if (arg == null) {
            generationImg2ImgController.apply { this?.stop() }
            generationImg2ImgController = null
        }

        if (generationImg2ImgController != null && arg != null) {
            logger.e { "GenerationImg2ImgController already initialized." }

            return
        }

        generationImg2ImgController = arg
    }

    /**
     * Same rule as the other setters. createEditImageController can fill this field through
     * getImg2ImgController.
     */
    private fun setImg2ImgController(arg: GenerationImg2ImgController?) {
        if (arg == null) {
            img2ImgController.apply { this?.stop() }.also {
                img2ImgController = null
            }
        }

        if (img2ImgController != null && arg != null) {
            logger.e { "GenerationImg2ImgController already initialized." }

            return
        }

        img2ImgController = arg
    }

    /**
     * Same rule as the other setters. Clearing this field also makes triggerBackToInferenceResult
     * skip its navigation.
     */
    private fun setInferenceResultController(arg: InferenceResultController?) {
        if (arg == null) {
            inferenceResultController.apply { this?.stop() }.also {
                inferenceResultController = null
            }
        }

        if (inferenceResultController != null && arg != null) {
            logger.e { "InferenceResultController already initialized." }

            return
        }

        inferenceResultController = arg
    }

    /**
     * Same rule as the other setters. OpenResultDetail passes null so that each visit to the
     * editor starts fresh.
     */
    private fun setResultEditImageController(arg: EditImageController?) {
        if (arg == null) {
            resultEditImageController.apply { this?.stop() }.also {
                resultEditImageController = null
            }
        }

        if (resultEditImageController != null && arg != null) {
            logger.e { "EditImageController already initialized." }

            return
        }

        resultEditImageController = arg
    }

    /**
     * Same rule as the other setters. Only resetControllers clears this field.
     */
    private fun setSwapEditorController(arg: SwapGeneratorController?) {
        if (arg == null) {
            swapEditorController.apply { this?.stop() }.also {
                swapEditorController = null
            }
        }

        if (swapEditorController != null && arg != null) {
            logger.e { "SwapGeneratorController already initialized." }

            return
        }

        swapEditorController = arg
    }

    /**
     * Same rule as the other setters. The field holds the prompt helper despite the setter's name.
     */
    private fun setSwapGeneratorController(arg: PromptHelperController?) {
        if (arg == null) {
            swapGeneratorController.apply { this?.stop() }.also {
                swapGeneratorController = null
            }
        }

        if (swapGeneratorController != null && arg != null) {
            logger.e { "SwapGeneratorController already initialized." }

            return
        }

        swapGeneratorController = arg
    }
}
