package editor

import app.domain.upscale.UpscaleParameters
import mvi.Action
import pixelate.PixelateParameters

sealed interface EditorAction: Action {
    data object Save : EditorAction
    /**
     * Sealing keeps a when over ConfirmAction exhaustive with just Confirm and Leave.
     */
    sealed interface ConfirmAction : EditorAction {
        data object Confirm : ConfirmAction
        data object Leave: ConfirmAction
    }
    data object Pixelate : EditorAction
    data object Upscale : EditorAction

    data object EraseBackground : EditorAction

    data object OpenPixelate: EditorAction
    data object OpenUpscale: EditorAction
    data object HideModal: EditorAction

    data class UpdateUpscaleParameter(val parameters: UpscaleParameters) : EditorAction
    data class UpdatePixelateParameter(val parameters: PixelateParameters) : EditorAction

    /**
     * Sent by the controller to itself for the flow around it: Close once the editor is left,
     * Apply once the result is saved.
     */
    sealed interface Output : EditorAction {
        data object Close : Output
        data object Apply : Output
    }
}

/** The editor's actions under the name the generation flow uses. */
typealias EditImageAction = EditorAction
