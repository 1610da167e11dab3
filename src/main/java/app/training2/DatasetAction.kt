/*
 * Defines the closed set of MVI actions that a dataset-training screen can dispatch. They cover
 * starting training, image uploads, name and class edits, loading a model by id, and dismissing a
 * modal. Because the hierarchy is sealed, a `when` over it can be exhaustive.
 */
package app.training2

import android.net.Uri
import app.model.Model
import app.model.ModelClass
import app.model.ModelId
import asset.Asset
import mvi.Action

sealed interface DatasetAction : Action {
    data object Train : DatasetAction

    data class UploadImages(
        val uris: List<Uri>
    ) : DatasetAction

    data class ReUploadImage(
        val image: Asset
    ) : DatasetAction

    data class UpdateTrainingName(
        val name: String?
    ) : DatasetAction

    data class UpdateTrainingClass(
        val modelClass: ModelClass
    ) : DatasetAction

    data class InitModel(
        val modelId: ModelId
    ) : DatasetAction

    data object HideModal : DatasetAction

    /**
     * ModalAction extends DatasetAction, so a reducer matching on DatasetAction can take these
     * modal choices in a single branch.
     */
    sealed interface ModalAction : DatasetAction {
        data object Close : ModalAction

        data object Leave : ModalAction

        data object DeleteAndNavigateUp : ModalAction

        data object SelectCategory : ModalAction

        data class GoToTrainingResult(
            val model: Model
        ) : ModalAction
    }
}
