/*
 * View state for a training result: Empty until a model is loaded, then Data holding the model
 * fields that the controller copies in and refreshes.
 */
package app.training4

import app.model.ModelClass
import app.model.ModelId
import asset.Asset
import mvi.ViewState

sealed interface TrainingModel : ViewState {
    data object Empty : TrainingModel

    data class Data(
        val id: ModelId,
        val name: String?,
        val modelClass: ModelClass?,
        val trainingImages: List<Asset>,
        val trainingImagesNumber: Int,
        val status: TrainingStatus,
    ) : TrainingModel
}
