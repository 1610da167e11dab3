/*
 * Closed set of actions the image-to-image controller handles; being sealed, its process can match
 * them in a when without an else branch.
 */
package app.img2img

import android.net.Uri
import app.inference2.CompositionControlModality
import app.inference2.InferenceParameters
import asset.Asset
import mvi.Action

sealed interface GenerationImg2ImgAction : Action {

    /**
     * The controller's process maps every confirmation action to Unit, so none of them changes
     * state.
     */
    sealed interface ConfirmationAction : GenerationImg2ImgAction {

        data object Confirm : ConfirmationAction

        data object Forget : ConfirmationAction

        data class EditImage(
            val image: Asset,
        ) : ConfirmationAction
    }

    data class UpdateCompositionControl(val modality: CompositionControlModality) : GenerationImg2ImgAction

    /**
     * Import an image from the given [uri]
     */
    data class ImportImage(
        val uri: Uri,
    ) : GenerationImg2ImgAction

    /**
     * Snaps dimensions to the preset nearest the current image's ratio.
     */
    data object AdjustAspectRatio : GenerationImg2ImgAction

    data object Reset : GenerationImg2ImgAction

    data class SetImage(
        val image: Asset,
    ) : GenerationImg2ImgAction

    data class SetParameters(
        val parameters: InferenceParameters,
    ) : GenerationImg2ImgAction

    /**
     * Written to the parameters' influence without any range check.
     */
    data class UpdateStrength(
        val strength: Double,
    ) : GenerationImg2ImgAction

    data object ResetImageRatio : GenerationImg2ImgAction
}
