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
}
