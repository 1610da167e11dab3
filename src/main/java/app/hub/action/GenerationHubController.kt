/*
 * Runs a generation hub screen whose state starts as Idle and becomes Ready once a model is set,
 * and holds prompt modifiers, inference parameters, a generating flag and a modal status. Two
 * bridges link it to a prompt controller: prompt states flow back in as modifier updates, and
 * modifier actions go out as prompt intents. Setup loads either a model or an asset and fills the
 * state from it. Generating needs the Ready state: it joins the modifiers into the prompt, logs an
 * analytics event, runs inference, and then either emits an action to open the result or shows an
 * error notification.
 */
package app.hub.action

import analytics.LogAnalyticsUseCase
import app.analytics.events.Events
import app.asset.usecase.GetAssetById
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.SendNotificationUseCase
import app.domain.inference.InferenceType
import app.domain.model.GenerationAction
import app.inference2.InferenceParameters
import app.model.Model
import app.model.ModelId
import app.models.GetModelById
import app.models.ModelRefreshUseCase
import app.navigation2.Input
import app.notification.NotificationType
import app.prompt.PromptController
import app.prompt.PromptIntent
import app.prompt.PromptModel
import app.prompt2.PromptModifier
import app.prompt2.splitTopLevel
import asset.Asset
import asset.AssetId
import billing.LimitException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.Controller
import app.mvi.ControllerBridgeBuilder
import mvi.defaultMviLog
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import usecase.inference.GenerateInference
import usecase.inference.GenerateInferenceParameters

class GenerationHubController(override val di: DI) :
    Controller<GenerationHubState, EditorAction>(
        GenerationHubState.Idle()
    ), DIAware {

    /**
     * Shared with both bridges, and also sent intents directly while an asset is being loaded.
     */
    private val promptController by instance<PromptController>()
    private val getAssetById by instance<GetAssetById>()
    private val getModelById by instance<GetModelById>()
    private val generateInference by instance<GenerateInference>()
    private val sendNotificationUseCase by instance<SendNotificationUseCase>()
    private val logAnalyticsUseCase by instance<LogAnalyticsUseCase>()

    init {
        setUpBindings()
    }

    /**
     * Both bridges start during construction, so forwarding runs for the whole life of the
     * controller. In the second bridge, each lambda's safe cast gives null for any other action
     * type, so each lambda maps only its own modifier action to a prompt intent.
     */
    private fun setUpBindings() {
        // prompt controller model -> hub modifiers
        ControllerBridgeBuilder(promptController, this, defaultMviLog()).apply {
            // Every PromptModel state becomes an UpdatePromptAction, which process hands to
            // setModifiers, so the hub's modifier list follows the prompt controller.
            states(PromptModel::class).forwardIntents { model -> EditorAction.UpdatePromptAction(model.modifiers) }
        }.build().start()

        // hub modifier actions -> prompt controller intents
        ControllerBridgeBuilder(this, promptController, defaultMviLog()).apply {
            forwardIntentAs { _, it -> (it as? EditorAction.ModifierAction.AddModifiersAction)?.let {
                PromptIntent.AddModifiers(it.modifier)
            } }
            forwardIntentAs { _, it -> (it as? EditorAction.ModifierAction.RemoveModifierAction)?.let {
                PromptIntent.RemoveModifier(it.modifier)
            } }
            forwardIntentAs { _, it -> (it as? EditorAction.ModifierAction.UpdatePromptModifiersAction)?.let {
                PromptIntent.ReplaceModifiers(it.modifiers)
            } }
            forwardIntentAs { _, it -> (it as? EditorAction.ModifierAction.ClearModifiersAction)?.let {
                PromptIntent.ClearModifiers
            } }
            forwardIntentAs { _, it -> (it as? EditorAction.ModifierAction.CopyModifiersAction)?.let {
                PromptIntent.CopyPromptToClipboard
            } }
        }.build().start()
    }

    /**
     * Branches are tried in order, so UpdatePromptModifiersAction resets the status before the
     * general ModifierAction branch can ignore it. The other modifier actions are handled only by
     * the bridge.
     */
    override suspend fun process(intent: EditorAction) {
        when (intent) {
            is EditorAction.SelectModelAction ->
                setModel(intent.model)

            EditorAction.GenerateAction ->
                generate()

            is EditorAction.ModifierAction.UpdatePromptModifiersAction,
            EditorAction.HideModalAction ->
                resetStatus()

            EditorAction.ShowPromptEditionModalAction ->
                setPromptEditionStatus()

            EditorAction.ShowLeaveModalAction ->
                setLeaveStatus()

            is EditorAction.OpenInferenceAction,
            is EditorAction.ModifierAction -> Unit

            is EditorAction.UpdatePromptAction ->
                setModifiers(intent.modifiers)

            is EditorAction.SetParametersAction ->
                setParameters(intent.parameters)

            is EditorAction.InitializeHubAction ->
                initializeHub(intent.parameters)

            is EditorAction.RefineImageAction ->
                applyResult(intent.asset)
        }
    }

    /**
     * Runs in a launched job, so process returns before loading finishes.
     */
    private fun initializeHub(initParams: Input): Job = launch {
        when (initParams) {
            is Input.InputModel -> initializeWithModel(initParams.modelId)
            is Input.InputAsset -> initializeWithAsset(initParams.assetId, initParams.type)
        }
    }

    /**
     * The generating flag is lowered whether or not the lookup succeeds. On failure the state
     * stays as it was, for example still Idle.
     */
    private suspend fun initializeWithModel(modelId: ModelId) {
        model { update(generating = true) }
        getModelById(ModelRefreshUseCase.ModelRefreshInput(modelId)).onSuccess {
            setModel(it)
        }
        model { update(generating = false) }
    }

    private suspend fun initializeWithAsset(assetId: AssetId, type: GenerationAction) {
        model { update(generating = true) }
        // A model on the asset moves the state to Ready through setModel.
        getAssetById(assetId).onSuccess { asset ->
            asset.model?.let { setModel(it) }

            // modifiers
            asset.parameters?.let { params ->
                val prompt = params.prompt
                if (!prompt.isNullOrEmpty()) {
                    // Sends the prompt to the prompt controller as top-level pieces. The resulting
                    // modifiers come back to this controller through the first bridge.
                    promptController.sendIntent(PromptIntent.AddModifiers(prompt.splitTopLevel()))
                }
            }

            // inference params
            when (type) {
                // Refine keeps the current parameters but takes dimensions and both prompts from
                // the asset. It then uses the asset itself as the input image for image-to-image.
                GenerationAction.Refine ->
                    asset.parameters?.let { params ->
                        model {
                            update(
                                parameters = parameters.copy(
                                    dimensions = params.dimensions,
                                    prompt = params.prompt,
                                    negativePrompt = params.negativePrompt,
                                    image = asset,
                                    type = InferenceType.IMG_2_IMG
                                )
                            )
                        }
                    }

                // RestartGeneration replaces the parameters with the asset's saved ones. Any other
                // action type leaves the parameters unchanged.
                GenerationAction.RestartGeneration ->
                    asset.parameters?.let { params ->
                        model { update(parameters = params) }
                    }

                else -> Unit
            }

        }
        // Also runs when the asset lookup fails, so the flag never stays raised.
        model { update(generating = false) }
    }

    private suspend fun generate() {
        // Idle means no model is set yet. In that case only the error notification is shown and
        // nothing is submitted.
        val current = state.value as? GenerationHubState.Ready
        if (current == null) {
            sendNotificationUseCase(
                NotificationParameters(
                    message = "Generation failed. Please try again.",
                    type = NotificationType.ERROR,
                )
            )
            return
        }

        // Raised before the request and lowered at the end, after either outcome.
        setSubmitting(true)

        // Modifiers with values "cat" and "blue sky" give the prompt "cat,blue sky". This string
        // replaces whatever prompt the parameters held.
        val modifiers = current.modifiers.joinToString(",") { it.value }
        val parameters = current.parameters.copy(prompt = modifiers)

        logAnalyticsUseCase(
            Events.inferenceEvents.generateEvents.triggerEvent(current.model.id, parameters)
        )

        generateInference(
            GenerateInferenceParameters(
                modelId = current.model.id,
                parameters = parameters
            )
        ).onSuccess {
            // The result action carries the model, the new inference id and the exact parameters
            // that were sent.
            intent(EditorAction.OpenInferenceAction.OpenInferenceResultAction(current.model, it.id, parameters))
        }.onFailure { error ->
            when (error) {
                is LimitException -> {}
                else -> sendNotificationUseCase(
                    NotificationParameters(
                        message = "Generation failed. Please try again.",
                        type = NotificationType.ERROR
                    )
                )
            }
        }

        setSubmitting(false)
    }

    /**
     * Starts from InferenceParameters.default, so every field except the prompts and dimensions is
     * reset. The asset becomes the image-to-image input. Refine differs because it copies the
     * current parameters instead.
     */
    private suspend fun applyResult(asset: Asset) {
        model {
            update(
                parameters = InferenceParameters.default.copy(
                    prompt = parameters.prompt,
                    negativePrompt = parameters.negativePrompt,
                    dimensions = parameters.dimensions,
                    image = asset,
                    type = InferenceType.IMG_2_IMG
                )
            )
        }
    }

    /**
     * The only path from Idle to Ready. It carries over modifiers, parameters, flag and status. A
     * Ready state just swaps its model.
     */
    private suspend fun setModel(selectedModel: Model) {
        model {
            when (this) {
                is GenerationHubState.Idle -> GenerationHubState.Ready(
                    model = selectedModel,
                    modifiers = modifiers,
                    parameters = parameters,
                    generating = generating,
                    status = status
                )

                is GenerationHubState.Ready -> copy(model = selectedModel)
            }
        }
    }

    /**
     * The status chooses between no modal, the prompt edition modal and the leave modal.
     * HideModalAction and UpdatePromptModifiersAction both lead here.
     */
    private suspend fun resetStatus() {
        model { update(status = ExitChoice.NoneOption) }
    }

    private suspend fun setPromptEditionStatus() {
        model { update(status = ExitChoice.PromptEditionOption) }
    }

    private suspend fun setLeaveStatus() {
        model { update(status = ExitChoice.LeaveOption) }
    }

    /**
     * Matches both state types so that each uses its own copy. A Ready state keeps its model.
     */
    private suspend fun setParameters(parameters: InferenceParameters) {
        model {
            when (this) {
                is GenerationHubState.Idle -> copy(parameters = parameters)
                is GenerationHubState.Ready -> copy(parameters = parameters)
            }
        }
    }

    /**
     * Fed by the prompt bridge. It never sends anything back to the prompt controller.
     */
    private suspend fun setModifiers(modifiers: List<PromptModifier>) {
        model { update(modifiers = modifiers) }
    }

    /**
     * Uses the same explicit branch on both state types, so the flag is set before a model exists
     * as well as after.
     */
    private suspend fun setSubmitting(value: Boolean) {
        model {
            when (this) {
                is GenerationHubState.Idle -> copy(generating = value)
                is GenerationHubState.Ready -> copy(generating = value)
            }
        }
    }
}
