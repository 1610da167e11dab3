package app.training4

import app.model.Model
import mvi.Action

/**
 * What the training result screen and the training flow send to [TrainingResultController]:
 * the model whose training started, and [CloseAction].
 */
sealed interface TrainingResultIntent : Action {
    data class ModelLoaded(val model: Model) : TrainingResultIntent
}
