package app.img2img

import app.inference2.InferenceParameters
import mvi.ViewState

/**
 * The reference image screen's model: the generation parameters it edits (the image, its
 * strength, composition control and dimensions). [isToggled] is set once the dimensions were
 * matched to the image.
 */
data class Img2ImgState(
    val parameters: InferenceParameters = InferenceParameters.default,
    val isToggled: Boolean = false,
) : ViewState {

    val hasImage: Boolean get() = parameters.image != null

    fun withParameters(
        parameters: InferenceParameters,
        isToggled: Boolean = this.isToggled,
    ): Img2ImgState = copy(parameters = parameters, isToggled = isToggled)
}
