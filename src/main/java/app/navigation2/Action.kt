/*
 * Declares every navigation action as a sealed tree under mvi.Action, split into editor actions
 * and model selection, so a when over actions can cover each case exhaustively.
 */
package app.navigation2

import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.Model
import app.model.ModelId
import asset.Asset

sealed interface Action : mvi.Action {
    sealed interface EditorAction : Action {
        /**
         * Holds the same three values as the InferenceResult route, except that the model is named
         * model here and selectedModel there.
         */
        data class OpenInferenceResult(
            val model: Model,
            val inferenceId: InferenceId,
            val parameters: InferenceParameters,
        ) : EditorAction
        data class OpenResultDetail(
            val asset: Asset.ImageAsset,
        ) : EditorAction
        data class OpenResultEditImage(
            val asset: Asset.ImageAsset
        ) : EditorAction
        /**
         * Takes any Asset, while OpenResultDetail and OpenResultEditImage accept only an
         * Asset.ImageAsset.
         */
        data class OpenDraroMexImage(
            val image: Asset
        ) : EditorAction
        data object OpenPromptHelper : EditorAction
        data object Close : EditorAction
        data object BackToHub : EditorAction
        data object OpenSettings : EditorAction
        data object SwapGenerator : EditorAction
        data object OpenReferenceImage : EditorAction
    }

    sealed interface ModelSelection : Action {
        /**
         * Identifies the model only by its ModelId, not by a full Model as OpenInferenceResult
         * does.
         */
        data class ById(val modelId: ModelId) : ModelSelection
    }
}
