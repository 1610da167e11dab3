/*
 * Drives the training result state. A ModelLoaded intent fills the Data state from the given model
 * and then polls the server through ModelRefreshUseCase. Each successful refresh overwrites the
 * name, class, images and status. Polling stops once toTrainingStatus reports Finished. Because
 * process awaits listenToModelChanges, handling ModelLoaded does not return until polling ends or
 * the state stops being Data.
 */
package app.training4

import app.models.ModelRefreshUseCase
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import mvi.Controller

class TrainingResultController(
    private val getModelById: ModelRefreshUseCase,
) : Controller<TrainingModel, TrainingResultIntent>(TrainingModel.Empty) {

    override suspend fun process(intent: TrainingResultIntent): Unit = when (intent) {
        is TrainingResultIntent.ModelLoaded -> emitModel(
            TrainingModel.Data(
                id = intent.model.id,
                name = intent.model.name,
                modelClass = intent.model.modelClass,
                trainingImages = intent.model.trainingImages,
                trainingImagesNumber = intent.model.trainingImagesNumber,
                status = toTrainingStatus(intent.model.trainingProgress),
            ),
        ).also { listenToModelChanges() }
        CloseAction -> Unit
    }

    // Polls the model every 10 seconds until its training has finished.
    // (from the server: the stored copy is the one from before training)
    private suspend fun listenToModelChanges() {
        // A failed refresh leaves stop false, so the loop tries again after the delay.
        var stop = false
        while (stop.not()) {
            // If the state is no longer Data, polling ends at once.
            state.value.let { it as? TrainingModel.Data ?: return }
                .let { data ->
                    getModelById(ModelRefreshUseCase.ModelRefreshInput(modelId = data.id, forceRefresh = true))
                        .onSuccess { model ->
                            updateModel {
                                it.copy(
                                    name = model.name,
                                    modelClass = model.modelClass,
                                    trainingImages = model.trainingImages,
                                    trainingImagesNumber = model.trainingImagesNumber,
                                    status = model.trainingProgress.let(::toTrainingStatus),
                                )
                            }
                            stop = model.trainingProgress.let(::toTrainingStatus) == TrainingStatus.Finished
                        }
                }
            // The delay also runs after the final refresh, so the loop exits about ten seconds
            // after Finished is seen.
            delay(10.seconds)
        }
    }

    /**
     * Applies transform only while the state is Data and keeps any other state unchanged.
     */
    private suspend fun updateModel(transform: (TrainingModel.Data) -> TrainingModel) = reduce {
        when (it) {
            is TrainingModel.Data -> transform(it)
            else -> it
        }
    }
}
