package app.navigation2

import analytics.LogAnalyticsUseCase
import asset.Asset
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import assetdetail.AssetDetailState
import assetdetail.bindAssetDetail
import assetgrid.AssetGridAction
import app.asset.browser.AssetGridController
import assetgrid.bindAssetGrid
import assetlist.AssetListState
import app.assetlist.AssetListStateHolder
import binding.ActionMapper
import binding.startBinding
import bridge.ControllerBridge
import editor.EditImageAction
import editor.EditImageController
import app.navigation2.EditImageState
import events.AnalyticsEvents
import app.hub.action.GenerationHubController
import hub.HubIntent
import hub.HubModel
import app.img2img.GenerationImg2ImgController
import img2img.Img2ImgIntent
import img2img.Img2ImgState
import kotlinx.coroutines.launch
import app.loadstate.LoadState
import app.model.Model
import mvi.MviController
import mvi.mviLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import prompt.helper.PromptHelperController
import prompt.PromptHelperIntent
import prompt.PromptHelperState
import result.InferenceResultAction
import result.InferenceResultArgs
import generation.result.InferenceResultController
import app.navigation2.InferenceResultState
import result.bindInferenceResult
import app.generation.GenerationSettingsController
import settings.SettingsIntent
import settings.SettingsState
import swap.generator.SwapGeneratorController
import swap.SwapGeneratorIntent
import swap.SwapGeneratorState
import usecase.GetModelById

class GenerationFlowController(
    override val di: DI,
) : MviController<Route, Action>(Hub), DIAware {

    private val logAnalytics: LogAnalyticsUseCase by instance()

    private val getModelById: GetModelById by instance()

    /**
     * Built on first access and kept for the flow's lifetime. resetControllers never clears it, so
     * its bridge starts once.
     */
    val hubController: GenerationHubController by lazy {
        val hubController: GenerationHubController = direct.instance()
        // Forwards the hub's navigation requests to this flow.
        val hubBridge = ControllerBridge(hubController, this, mviLogger())
        // Only hub navigation intents are mapped; every other hub intent maps to nothing here.
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                (action as? HubIntent.Navigation)?.let { navigation ->
                    when (navigation) {
                        HubIntent.Navigation.OpenSettings -> Action.Navigation.OpenSettings
                        HubIntent.Navigation.OpenImg2Img -> Action.Navigation.OpenImg2Img
                        HubIntent.Navigation.OpenPromptHelper -> Action.Navigation.OpenPromptHelper
                        HubIntent.Navigation.OpenSwapGenerator -> Action.Navigation.OpenSwapGenerator
                        is HubIntent.Navigation.OpenInferenceResult -> Action.Navigation.OpenInferenceResult(
                            navigation.model,
                            navigation.inferenceId,
                            navigation.parameters,
                        )
                    }
                }
            },
        )
        startBinding(hubBridge.binding)

        hubController
    }

    init {
        // Logged once per flow instance, at construction.
        launch {
            logAnalytics.call(AnalyticsEvents.generationFlow.opened)
        }
    }

    private var img2ImgController: GenerationImg2ImgController? = null
    private var editImageController: EditImageController? = null
    private var generationImg2ImgController: GenerationSettingsController? = null
    private var assetListController: AssetListStateHolder? = null
    private var assetGridController: AssetGridController? = null
    private var inferenceResultController: InferenceResultController? = null
    private var assetDetailController: AssetDetailController? = null
    private var resultEditImageController: EditImageController? = null
    private var swapEditorController: SwapGeneratorController? = null
    private var swapGeneratorController: PromptHelperController? = null

    private fun createAssetDetailController(): AssetDetailController {
        // Building the detail controller outside ResultDetail schedules a return to the inference
        // result, then throws to the caller of getAssetDetailController. The launch only queues
        // the navigation, so it still runs after the error.
        val assetDetail = state.value as? ResultDetail
            ?: run {
                triggerBackToInferenceResult()

                error("NewGenerationFlowModel.Page.ResultDetail expected.")
            }

        val detailController: AssetDetailController = direct.instance(arg = assetDetail.asset)
        val flowBridge = ControllerBridge(detailController, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is AssetDetailAction.Edit.EditImage) {
                    null
                } else {
                    (state as? AssetDetailState)?.let { Action.Navigation.OpenResultEditImage(it.asset) }
                }
            },
        )
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, intent ->
                if (intent !is AssetDetailAction.Output.UseAsReference) {
                    null
                } else {
                    Action.Navigation.BackToHub
                }
            },
        )
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action is AssetDetailAction.Output.Close) Action.Navigation.BackToHub else null
            },
        )
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action !is AssetDetailAction.Output.OpenInferenceResult) {
                    null
                } else {
                    (hubController.state.value as? HubModel.Loaded)?.let { hubModel ->
                        val inferenceResultState = getInferenceResultController().state.value
                        Action.Navigation.OpenInferenceResult(
                            hubModel.selectedModel,
                            inferenceResultState.inferences.first().id,
                            inferenceResultState.parameters,
                        )
                    }
                }
            },
        )
        startBinding(flowBridge.binding)

        // UseAsReference is handled by two bridges. The hub receives the asset as UseAsset, and
        // the flow bridge above returns to the hub, which stops this detail controller through
        // resetControllers.
        val hubBridge = ControllerBridge(detailController, hubController, mviLogger())
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is AssetDetailAction.Output.UseAsReference) {
                    null
                } else {
                    (state as? AssetDetailState)?.let { HubIntent.UseAsset(it.asset) }
                }
            },
        )
        startBinding(hubBridge.binding)

        // The detail controller is bound to the asset list only when a result page has built one.
        assetListController?.let {
            bindAssetDetail(detailController, it)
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

        val controller: EditImageController = direct.instance(arg = editImage.image)
        // Getting the img2img controller here creates it if needed, so an applied image has a
        // receiver.
        val img2ImgBridge = ControllerBridge(controller, getImg2ImgController(), mviLogger())
        img2ImgBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is EditImageAction.Output.Apply) {
                    null
                } else {
                    (state as? EditImageState.Ready)?.let { Img2ImgIntent.SetImage(it.image) }
                }
            },
        )
        startBinding(img2ImgBridge.binding)

        val flowBridge = ControllerBridge(controller, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action is EditImageAction.Output) Action.Navigation.OpenImg2Img else null
            },
        )
        startBinding(flowBridge.binding)

        return controller
    }

    private fun createGenerationImg2ImgController(): GenerationSettingsController {
        val generationImg2ImgController: GenerationSettingsController = direct.instance()
        val stateBridge = ControllerBridge(hubController, generationImg2ImgController, mviLogger())
        // Each hub state change pushes the hub's generation settings into this controller, keeping
        // it in sync while open.
        stateBridge.StateObserver(HubModel::class).observe { newModel ->
            SettingsIntent.UpdateSettings(newModel.generationSettings)
        }
        startBinding(stateBridge.binding)

        val hubBridge = ControllerBridge(generationImg2ImgController, hubController, mviLogger())
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is SettingsIntent.Output.Apply) {
                    null
                } else {
                    (state as? SettingsState)?.let { HubIntent.UpdateSettings(it.settings) }
                }
            },
        )
        startBinding(hubBridge.binding)

        val flowBridge = ControllerBridge(generationImg2ImgController, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action is SettingsIntent.Output) Action.Navigation.BackToHub else null
            },
        )
        startBinding(flowBridge.binding)

        return generationImg2ImgController
    }

    private fun createImg2ImgController(): GenerationImg2ImgController {
        val controller: GenerationImg2ImgController = direct.instance()
        val stateBridge = ControllerBridge(hubController, controller, mviLogger())
        // Same hub-to-controller sync of generation settings as the settings page.
        stateBridge.StateObserver(HubModel::class).observe { newModel ->
            Img2ImgIntent.UpdateSettings(newModel.generationSettings)
        }
        startBinding(stateBridge.binding)

        val hubBridge = ControllerBridge(controller, hubController, mviLogger())
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is Img2ImgIntent.Output.Apply) {
                    null
                } else {
                    (state as? Img2ImgState)?.let { HubIntent.UpdateSettings(it.settings) }
                }
            },
        )
        startBinding(hubBridge.binding)

        val flowBridge = ControllerBridge(controller, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                (action as? Img2ImgIntent.Output)?.let { output ->
                    if (output is Img2ImgIntent.Output.EditImage) {
                        Action.Navigation.OpenDraroMexImage(output.image)
                    } else {
                        Action.Navigation.BackToHub
                    }
                }
            },
        )
        startBinding(flowBridge.binding)

        return controller
    }

    private fun createInferenceResultController(): InferenceResultController {
        // Unlike the other page checks, nothing is navigated here before throwing.
        val inferenceResult = state.value as? InferenceResult
            ?: error("NewGenerationFlowModel.Page.InferenceResult expected.")

        val inferenceResultController: InferenceResultController = direct.instance(
            arg = InferenceResultArgs(inferenceResult.model.id, inferenceResult.inferenceId, inferenceResult.parameters),
        )

        val assetListStateHolder: AssetListStateHolder =
            direct.instance(arg = inferenceResultController.assetListing.query)
        // Stored so a later detail controller can bind to the same list and so resetControllers
        // stops it.
        setAssetListController(assetListStateHolder)
        // Leaves the results once the asset list has been emptied.
        val assetListBridge = ControllerBridge(assetListStateHolder, this, mviLogger())
        assetListBridge.StateObserver(AssetListState::class).observe {
            // Both checks are needed. An empty list that is still loading must not leave the page;
            // only an emptied list returns to the hub. Any other state maps to no action.
            if (it.assets.isEmpty() && it.loadState == LoadState.Emptied) Action.Navigation.BackToHub else null
        }
        startBinding(assetListBridge.binding)

        // The grid controller is shared through its getter, so the binding and bridges here use
        // the same instance.
        bindAssetGrid(getAssetGridController(), assetListStateHolder)
        val assetGridBridge = ControllerBridge(getAssetGridController(), this, mviLogger())
        assetGridBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                (action as? AssetGridAction.Output.OpenAsset)?.let { openAsset ->
                    (openAsset.asset as? Asset.Image)
                        ?.takeIf { it.isCompleted }
                        ?.let { Action.Navigation.OpenResultDetail(it) }
                }
            },
        )
        startBinding(assetGridBridge.binding)

        bindInferenceResult(inferenceResultController, getAssetGridController())
        val flowBridge = ControllerBridge(inferenceResultController, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                (action as? InferenceResultAction.Navigation)?.let { navigation ->
                    when (navigation) {
                        InferenceResultAction.Navigation.Close -> Action.Navigation.Close
                        InferenceResultAction.Navigation.Back -> Action.Navigation.BackToHub
                    }
                }
            },
        )
        startBinding(flowBridge.binding)

        return inferenceResultController
    }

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
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action !is EditImageAction.Output.Close) {
                    null
                } else {
                    (state.value as? ResultEditImage)?.let { Action.Navigation.OpenResultDetail(it.asset) }
                }
            },
        )
        startBinding(flowBridge.binding)

        return controller
    }

    private fun createSwapEditorController(): SwapGeneratorController {
        val swapGeneratorController: SwapGeneratorController = direct.instance()
        val stateBridge = ControllerBridge(hubController, swapGeneratorController, mviLogger())
        // Only a Loaded hub with a selected model pushes it to the swap generator; other hub
        // states send nothing.
        stateBridge.StateObserver(HubModel::class).observe { hubModel ->
            (hubModel as? HubModel.Loaded)?.selectedModel?.let { SwapGeneratorIntent.SetModel(it) }
        }
        startBinding(stateBridge.binding)

        val hubBridge = ControllerBridge(swapGeneratorController, hubController, mviLogger())
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is SwapGeneratorIntent.Output.Apply) {
                    null
                } else {
                    (state as? SwapGeneratorState)?.model?.let { HubIntent.SelectModel(it) }
                }
            },
        )
        startBinding(hubBridge.binding)

        val flowBridge = ControllerBridge(swapGeneratorController, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action is SwapGeneratorIntent.Output) Action.Navigation.BackToHub else null
            },
        )
        startBinding(flowBridge.binding)

        return swapGeneratorController
    }

    private fun createSwapGeneratorController(): PromptHelperController {
        val promptController: PromptHelperController = direct.instance()
        val stateBridge = ControllerBridge(hubController, promptController, mviLogger())
        // Each hub state change overwrites the helper's prompt with the hub's prompt.
        stateBridge.StateObserver(HubModel::class).observe { hubModel ->
            PromptHelperIntent.Input.SetPrompt(hubModel.prompt)
        }
        startBinding(stateBridge.binding)

        val hubBridge = ControllerBridge(promptController, hubController, mviLogger())
        hubBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { state, intent ->
                if (intent !is PromptHelperIntent.Output.Apply) {
                    null
                } else {
                    (state as? PromptHelperState)?.let { HubIntent.Prompt.Update(it.prompt) }
                }
            },
        )
        startBinding(hubBridge.binding)

        val flowBridge = ControllerBridge(promptController, this, mviLogger())
        flowBridge.ActionScope().handlerSet.handlers.add(
            ActionMapper { _, action ->
                if (action is PromptHelperIntent.Output) Action.Navigation.BackToHub else null
            },
        )
        startBinding(flowBridge.binding)

        return promptController
    }

    /**
     * Each getter returns the held controller or builds and stores one. Building can throw when
     * the flow state does not match the page.
     */
    fun getAssetDetailController(): AssetDetailController = assetDetailController ?: createAssetDetailController().also {
        setAssetDetailController(it)
    }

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
     * Backed by the swapGeneratorController field, which holds the PromptHelperController.
     */
    fun getPromptController(): PromptHelperController = swapGeneratorController ?: createSwapGeneratorController().also {
        setSwapGeneratorController(it)
    }

    fun getResultEditImageController(): MviController<EditImageState, EditImageAction> =
        resultEditImageController ?: createResultEditImageController().also {
            setResultEditImageController(it)
        }

    fun getSwapEditorController(): SwapGeneratorController = swapEditorController ?: createSwapEditorController().also {
        setSwapEditorController(it)
    }

    private suspend fun fetchModel(id: String) {
        // Only a successful lookup selects the model; a failure does nothing here.
        getModelById.call(
            GetModelById.ModelRefreshInput(
                modelId = id,
            ),
        ).onSuccess {
            selectModel(it)
        }
    }

    override suspend fun process(action: Action) {
        when (action) {
            is Action.Models -> handleModelAction(action)
            is Action.Navigation -> navigate(action)
        }
    }

    private suspend fun handleModelAction(action: Action.Models) {
        if (action is Action.Models.FetchModel) {
            fetchModel(action.modelId)
        }
    }

    private suspend fun navigate(action: Action.Navigation) {
        when (action) {
            // Children are stopped before the Exit state is set.
            Action.Navigation.Close -> {
                resetControllers()

                setModel(Exit)
            }

            Action.Navigation.BackToHub -> {
                goToBackToHub()
            }

            Action.Navigation.OpenSettings -> {
                model { Settings }
            }

            Action.Navigation.OpenImg2Img -> {
                model { Img2Img }

                // Dropping the edit controller makes the next edit page build a new one from the
                // image in the new state, not reuse the old one.
                setEditImageController(null)
            }

            is Action.Navigation.OpenDraroMexImage -> {
                model { DraroMexImage(action.image) }
            }

            Action.Navigation.OpenPromptHelper -> {
                model { PromptHelper }
            }

            Action.Navigation.OpenSwapGenerator -> {
                model { SwapGenerator }
            }

            is Action.Navigation.OpenInferenceResult -> {
                model { InferenceResult(action.model, action.inferenceId, action.parameters) }

                // The detail controller is dropped so the next detail page is built for the newly
                // opened asset.
                setAssetDetailController(null)
            }

            is Action.Navigation.OpenResultDetail -> {
                model { ResultDetail(action.asset) }

                // The result editor is dropped so it is rebuilt for the asset now on the detail
                // page.
                setResultEditImageController(null)
            }

            is Action.Navigation.OpenResultEditImage -> {
                model { ResultEditImage(action.asset) }
            }
        }
    }

    // Returns to the inference result of the selected model, if both the hub and the result are available.
    private fun triggerBackToInferenceResult() {
        launch {
            val hubModel = hubController.state.value as? HubModel.Loaded ?: return@launch
            // The result controller is fetched through its getter. If it was reset, it is rebuilt
            // only when the state is InferenceResult; otherwise the getter throws inside this
            // coroutine.
            val inferenceResultModel = getInferenceResultController().state.value as? InferenceResultState ?: return@launch

            setModel(
                InferenceResult(
                    hubModel.selectedModel,
                    inferenceResultModel.inferences.first().id,
                    inferenceResultModel.parameters,
                ),
            )
        }
    }

    /**
     * Analytics are logged before the hub is told to select the model, both in one coroutine.
     */
    private fun selectModel(model: Model) = launch {
        logAnalytics.call(AnalyticsEvents.models.selection.selected(model))

        hubController.send(HubIntent.SelectModel(model))
    }

    /**
     * Stops and clears every child controller so the next page access rebuilds it. The hub
     * controller is not touched.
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
        // The state switches to Hub first, then every child controller is stopped.
        model { Hub }

        resetControllers()
    }

    /**
     * Every setter below follows the same rule. Null stops the held controller and clears the
     * field. A non-null value is stored only when the field is empty; otherwise the error is
     * logged and the first controller stays in use, unstopped. So replacing a controller always
     * takes a null call first.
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

    private fun setGenerationImg2ImgController(arg: GenerationSettingsController?) {
        if (arg == null) {
            // Same as the other setters: the held controller is stopped, then the field cleared.
            generationImg2ImgController.apply { this?.stop() }
            generationImg2ImgController = null
        }

        if (generationImg2ImgController != null && arg != null) {
            logger.e { "GenerationImg2ImgController already initialized." }

            return
        }

        generationImg2ImgController = arg
    }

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
