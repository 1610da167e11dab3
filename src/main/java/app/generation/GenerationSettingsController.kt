/*
 * Holds the generation settings (inference parameters, which modal is open and the prompt
 * modifiers) and keeps them in step with a PromptController. One bridge maps chosen ModalAction
 * events to PromptIntent calls on the prompt controller. A second bridge turns each PromptModel
 * state back into ModalAction.UpdatePrompt on this controller. process applies each action to the
 * model with reduce, so the negative prompt is rebuilt from the prompt model's modifiers.
 */
package app.generation

import app.inference2.InferenceParameters
import app.domain.inference.InferenceType
import app.prompt.PromptIntent
import app.prompt.PromptController
import app.prompt.PromptModel
import app.prompt2.splitTopLevel
import app.mvi.ControllerBridgeBuilder
import kotlinx.coroutines.launch
import mvi.Controller
import mvi.MviLog

class GenerationSettingsController(
    private val promptController: PromptController
): Controller<GenerationSettingsModel, ModalAction>(
    initialModel = GenerationSettingsModel()
) {

    init {
        // The bridges are built and started during construction, so the two controllers are linked
        // as soon as this one exists.
        registerReducers()
    }

    private fun registerReducers() {

        // Outgoing direction: each forwardIntentAs lambda matches one ModalAction kind and returns
        // null for every other event.
        ControllerBridgeBuilder(this, promptController, MviLog).apply {

            // Turns the negative prompt of the new parameters into prompt modifiers
            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.SetParameters ->
                        PromptIntent.AddModifiers(
                            event.parameters.negativePrompt?.splitTopLevel()?.mapNotNull {
                                // Each piece is trimmed and blank pieces are dropped, so a null
                                // negative prompt gives AddModifiers with an empty list.
                                it.trim().takeIf {
                                    it.isNotEmpty()
                                }
                            }.orEmpty()
                        )

                    else -> null
                }
            }

            // Reset clears the prompt modifiers here while process restores default parameters, so
            // one event resets both sides.
            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.Reset -> PromptIntent.ClearModifiers
                    else -> null
                }
            }

            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.PromptAction.AddModifiers -> PromptIntent.AddModifiers(
                        event.modifier
                    )
                    else -> null
                }
            }

            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.PromptAction.RemoveModifier -> PromptIntent.RemoveModifier(
                        event.modifier
                    )
                    else -> null
                }
            }

            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.PromptAction.UpdatePrompt -> PromptIntent.ReplaceModifiers(
                        event.modifiers
                    )
                    else -> null
                }
            }

            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.PromptAction.Clear -> PromptIntent.ClearModifiers
                    else -> null
                }
            }

            forwardIntentAs { _, event ->
                when (event) {
                    is ModalAction.PromptAction.Copy -> PromptIntent.CopyPromptToClipboard
                    else -> null
                }
            }

        }.build().start()


        // Mirrors the prompt model's modifiers into the generation settings
        ControllerBridgeBuilder(promptController, this, MviLog).apply {
            // Every PromptModel state becomes UpdatePrompt, so any modifier change made through
            // the intents above comes back here and rewrites the negative prompt.
            states(PromptModel::class).forwardIntents { model ->
                ModalAction.UpdatePrompt(
                    modifiers = model.modifiers
                )
            }
        }.build().start()

    }

    /**
     * Setting the modal to None hides any open modal; it is also called after every prompt update.
     */
    private suspend fun resetSettings() {
        reduce {
            copy(modal = PromptEditionChoice.None)
        }
    }

    /**
     * Opens the prompt edition modal by setting the modal choice.
     */
    private suspend fun resetStyle() {
        reduce {
            copy(modal = PromptEditionChoice.PromptEdition)
        }
    }

    /**
     * Parameter edits replace a single field of the parameters through copy. PromptAction events
     * take effect only through the outgoing bridge, and ConfirmForgetAction changes nothing here.
     */
    override suspend fun process(event: ModalAction) {
        when (event) {
            is ModalAction.UpdateDimensions -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            dimensions = event.data
                        )
                    )
                }
            }
            is ModalAction.UpdateGuidance -> {
                reduce {
                    copy(parameters = parameters.copy(guidance = event.data))
                }
            }
            is ModalAction.UpdateNumInferenceSteps -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            numInferenceSteps = event.data
                        )
                    )
                }
            }
            is ModalAction.UpdateNumSamples -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            numSamples = event.data
                        )
                    )
                }
            }
            is ModalAction.UpdateSeed -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            seed = event.data
                        )
                    )
                }
            }
            // Every parameter returns to InferenceParameters.default except image, influence and
            // type, so a chosen source image survives a reset.
            ModalAction.Reset -> {
                reduce {
                    copy(
                        parameters = InferenceParameters.default.copy(
                            image = parameters.image,
                            influence = parameters.influence,
                            type = parameters.type
                        )
                    )
                }
            }
            is ModalAction.UpdateMediaParameters -> {
                // A null adjustedDimensions keeps the current dimensions, while media and strength
                // always replace image and influence.
                reduce {
                    copy(
                        parameters = parameters.copy(
                            dimensions = event.adjustedDimensions ?: parameters.dimensions,
                            image = event.media,
                            influence = event.strength,
                            type = when (event.media) {
                                // The inference type follows the media: no media means text to
                                // image, and any media means image to image.
                                null -> InferenceType.TXT_2_IMG
                                else -> InferenceType.IMG_2_IMG
                            }
                        )
                    )
                }
            }

            is ModalAction.SetParameters -> {
                // Replaces all parameters at once. The bridge separately sends the new negative
                // prompt to the prompt controller, and its answer later overwrites negativePrompt
                // through UpdatePrompt.
                reduce {
                    copy(
                        parameters = event.parameters
                    )
                }
            }

            is ModalAction.UpdatePrompt -> {
                // Runs in a new coroutine, so process returns before the model is updated.
                launch {
                    reduce {
                        // The negative prompt is the modifier values joined by commas with no
                        // spaces; for example, values blurry and dark give "blurry,dark".
                        copy(
                            parameters = parameters.copy(
                                negativePrompt = event.modifiers.joinToString(",") { it.value }
                            ),
                            promptModifiers = event.modifiers
                        )
                    }
                    // Runs after the reduce above, so the modal closes once the new modifiers are
                    // in the model.
                    resetSettings()
                }
            }

            // HideModal and ShowPromptEditionModal only change which modal is shown.
            ModalAction.HideModal -> {
                resetSettings()
            }

            ModalAction.ShowPromptEditionModal -> {
                resetStyle()
            }

            is ModalAction.PromptAction,
            is ModalAction.ConfirmForgetAction -> Unit
        }
    }

}
