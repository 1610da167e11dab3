/*
 * Holds the image-to-image generation state and turns each action into a state update through
 * reduce. Most actions copy the current parameters with one or two fields changed. Importing loads
 * the uri's image in a launched coroutine, so the state changes after process returns, and a
 * failed load resets the image settings. Aspect-ratio adjustment reads the current image's ratio,
 * snaps the dimensions to the closest preset and sets isToggled to true. Reset returns image,
 * dimensions, influence, type and modalities to defaults and sets isToggled to false.
 */
package app.img2img

import app.asset.usecase.ImageAspectRatioUseCase
import app.domain.inference.ControlPreprocessor
import app.domain.inference.InferenceType
import app.inference2.InferenceParameters
import app.media2.UriLoader
import asset.metadata.Dimensions
import kotlinx.coroutines.launch
import mvi.Controller

class GenerationImg2ImgController(
    private val imageUriToBytesUseCase: UriLoader,
    private val getImageAspectRatio: ImageAspectRatioUseCase,
) : Controller<Img2ImgState, GenerationImg2ImgAction>(
    initialModel = Img2ImgState(),
) {

    /**
     * Does nothing when no image is set; if the ratio lookup fails, Dimensions.default is used as
     * the ratio, so the result is the preset closest to it.
     */
    private suspend fun adjustAspectRatio() {
        state.value.parameters.image?.let { image ->
            getImageAspectRatio(image).getOrNull().let { ratio ->
                (ratio ?: Dimensions.default).let { dimensions ->
                    Dimensions.findClosest(imageDimensions = dimensions).let { preset ->
                        reduce { model ->
                            model.withParameters(
                                parameters = model.parameters.copy(dimensions = preset),
                                isToggled = true,
                            )
                        }
                    }
                }
            }
        }
    }

    private suspend fun reset() {
        reduce(action = ResetModel)
    }

    override suspend fun process(action: GenerationImg2ImgAction) {
        when (action) {
            is GenerationImg2ImgAction.ConfirmationAction -> Unit

            /**
             * Sets strength parameter
             */
            is GenerationImg2ImgAction.UpdateStrength -> reduce { model ->
                model.withParameters(
                    parameters = model.parameters.copy(influence = action.strength),
                )
            }

            /**
             * Loads the image at the action's uri and sets it as the input image.
             */
            is GenerationImg2ImgAction.ImportImage -> launch {
                // The load runs in a launched coroutine, so process returns before the image is
                // set.
                imageUriToBytesUseCase(action.uri).let { result ->
                    if (result.isSuccess) {
                        // getOrThrow cannot throw here because success was checked just above.
                        result.getOrThrow().let { image ->
                            reduce { model ->
                                model.parameters.let { parameters ->
                                    model.withParameters(
                                        parameters = parameters.copy(
                                            image = image,
                                            type = when (parameters.type) {
                                                // A TXT_2_IMG type becomes IMG_2_IMG; any other
                                                // type, including COMPOSITION_CONTROL, is kept as it
                                                // was.
                                                InferenceType.TXT_2_IMG -> InferenceType.IMG_2_IMG
                                                else -> parameters.type
                                            },
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    when {
                        // A failed load clears the image and restores default dimensions,
                        // influence, type and modalities rather than keeping the previous image.
                        result.isFailure -> {
                            reset()
                        }
                    }
                }
            }

            is GenerationImg2ImgAction.AdjustAspectRatio -> adjustAspectRatio()

            is GenerationImg2ImgAction.ResetImageRatio -> reduce { model ->
                model.withParameters(
                    parameters = model.parameters.copy(
                        dimensions = Dimensions.default,
                    ),
                )
            }

            is GenerationImg2ImgAction.UpdateCompositionControl -> reduce { model ->
                model.parameters.let { parameters ->
                    model.withParameters(
                        parameters = when (action.modality.compositionControl) {
                            // Disabled clears the modalities and returns to IMG_2_IMG; any other
                            // preprocessor keeps exactly one modality, the given one, and resets
                            // influence to the default, so a previously set strength is lost.
                            ControlPreprocessor.Disabled -> parameters.copy(
                                compositionControlModalities = emptyList(),
                                type = InferenceType.IMG_2_IMG,
                            )

                            else -> parameters.copy(
                                compositionControlModalities = listOf(action.modality),

                                influence = InferenceParameters.default.influence,

                                type = InferenceType.COMPOSITION_CONTROL,
                            )
                        },
                    )
                }
            }

            /**
             * Resets state back to defaults.
             */
            is GenerationImg2ImgAction.Reset -> reset()

            is GenerationImg2ImgAction.SetParameters -> reduce { model ->
                model.parameters.let {
                    // The current parameters are not consulted; the action's set replaces them
                    // wholesale, including image and type.
                    model.withParameters(parameters = action.parameters)
                }
            }

            is GenerationImg2ImgAction.SetImage -> reduce { model ->
                model.withParameters(parameters = model.parameters.copy(image = action.image))
            }
        }
    }

    /**
     * Shared by reset and the failed-import path; unlike ResetImageRatio it also clears the image
     * and sets isToggled to false, while keeping any other parameter fields.
     */
    private object ResetModel : (Img2ImgState) -> Img2ImgState {
        override fun invoke(model: Img2ImgState): Img2ImgState =
            model.let { state ->
                state.withParameters(
                    parameters = state.parameters.copy(
                        dimensions = InferenceParameters.default.dimensions,
                        image = null,
                        influence = InferenceParameters.default.influence,
                        type = InferenceParameters.default.type,
                        compositionControlModalities = emptyList(),
                    ),
                    isToggled = false,
                )
            }
    }
}
