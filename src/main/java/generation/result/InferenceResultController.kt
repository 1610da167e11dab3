/*
 * Tracks the inferences generated for one model and keeps them current by collecting an update
 * flow for each unfinished inference, merging each update into the model by id. Construction
 * starts a pull for the initial inference; Refresh and Generate restart the pulls, and Generate
 * first appends a newly created inference. Every restart cancels all jobs in pullJobs before
 * relaunching, and a failed pull cancels them all and asks the user to refresh.
 */
package generation.result

import app.asset.usecase.AssetPullingAgent
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.inference2.InferenceId
import app.loadstate.LoadState
import app.model.ModelId
import app.notification.NotificationType
import billing.LimitException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import mvi.Controller
import usecase.inference.GenerateInferenceParameters
import usecase.inference.GenerateInferenceUseCase
import usecase.inference.GetInferenceUseCase

class InferenceResultController(
    initialValues: InferenceResultInput,
    private val pullInProgressInference: GetInferenceUseCase,
    val assetPullingAgent: AssetPullingAgent,
    private val generateInference: GenerateInferenceUseCase,
    private val sendNotification: ShowNotificationUseCase
) : Controller<InferenceResultModel, InferenceAction>(
    initialModel = InferenceResultModel(modelId = initialValues.modelId, parameters = initialValues.parameters)
) {
    /**
     * Only cancelPulls empties this list, so it holds every pull that a later restart or failure
     * will cancel.
     */
    private var pullJobs: MutableList<Job> = mutableListOf()

    init {
        pullJobs.add(
            pullInference(
                modelId = initialValues.modelId,
                inferenceId = initialValues.inferenceId
            )
        )
    }

    private fun pullInference(
        modelId: ModelId,
        inferenceId: InferenceId
    ) = launch {
        // Each emitted inference has its asset ids handed to assetPullingAgent before the model is
        // updated.
        pullInProgressInference.call(GetInferenceUseCase.Input(modelId, inferenceId))
            .catch { sendNotificationRetrievalIssue(it) }
            .collect { inference ->
                assetPullingAgent(inference.assetIds)
                model {
                    // Replaces the stored inference with the same id, keeping the original order.
                    val inferences = this.inferences.associateByTo(mutableMapOf()) {
                        it.id
                    }
                    // An id not yet in the list is added at the end, since mutableMapOf keeps
                    // insertion order; duplicate ids collapse to one entry.
                    inferences[inference.id] = inference
                    copy(inferences = inferences.values.toList())
                }
            }
    }

    override suspend fun process(action: InferenceAction) {
        when (action) {
            InferenceAction.Generate -> generateMore()
            InferenceAction.Refresh -> refresh()
            is InferenceAction.Navigate -> Unit
        }
    }

    private suspend fun refresh() {
        model { copy(state = LoadState.Loading) }
        pullPendingInferences()
        // pullPendingInferences only launches jobs, so Idle is set right away, not after the pulls
        // finish.
        model { copy(state = LoadState.Idle) }
    }

    private suspend fun sendNotificationRetrievalIssue(e: Throwable) {
        // A failing pull stops all pulls, not just its own; a Refresh restarts them.
        cancelPulls()
        if (e is CancellationException) {
            return
        }
        sendNotification(
            NotificationParameters(
                message = "Failed to retrieve the generated inference. Pull to refresh.",
                type = NotificationType.ERROR,
                withDismissAction = true
            )
        )
    }

    private fun pullPendingInferences() {
        val currentModel = state.value
        cancelPulls()
        // For example, with A complete and B and C incomplete, the old jobs are cancelled and two
        // new ones start, for B and C.
        currentModel.inferences
            .filter { !it.isComplete }
            .forEach { inference ->
                pullJobs.add(
                    pullInference(
                        modelId = currentModel.modelId,
                        inferenceId = inference.id
                    )
                )
            }
    }

    private fun cancelPulls() {
        pullJobs.forEach(Job::cancel)
        pullJobs.clear()
    }

    private suspend fun generateMore() {
        // This is read before Loading is set, and only its modelId and parameters are used.
        val currentModel = state.value
        model { copy(state = LoadState.Loading) }
        generateInference(GenerateInferenceParameters(currentModel.modelId, currentModel.parameters))
            .onSuccess { inference ->
                model { copy(inferences = inferences + inference) }
                // This restarts pulls for every incomplete inference, including the one just
                // appended.
                pullPendingInferences()
            }
            .onFailure {
                // A LimitException produces no notification here, and the state still returns to
                // Idle below.
                if (it !is LimitException) {
                    sendNotification(
                        NotificationParameters(
                            message = "Generation failed. Please try again.",
                            type = NotificationType.ERROR
                        )
                    )
                }
            }
        model { copy(state = LoadState.Idle) }
    }
}
