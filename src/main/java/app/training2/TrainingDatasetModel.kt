/*
 * Holds the immutable screen state: each image asset mapped to its upload state, plus the model
 * fields, the active modal and a loading flag. The defaults describe an empty model with no modal
 * shown.
 */
package app.training2

import app.model.ModelClass
import app.model.ModelId
import asset.Asset
import asset.UploadState
import mvi.State

public data class TrainingDatasetModel(
    val modelId: ModelId = ModelId.empty,
    val modelName: String? = null,
    val modelClass: ModelClass? = null,
    val images: Map<Asset, UploadState> = emptyMap(),
    val modal: ModalState = ModalState.NoneState,
    val loading: Boolean = false,
) : State {
    /**
     * Writes every field in declaration order, in the same format a data class `toString` uses.
     */
    override fun toString(): String = buildString {
        append("TrainingDatasetModel(")
        append("modelId=$modelId, ")
        append("modelName=$modelName, ")
        append("modelClass=$modelClass, ")
        append("images=$images, ")
        append("modal=$modal, ")
        append("loading=$loading")
        append(")")
    }
}
