package app.generation

import app.inference2.InferenceParameters
import app.domain.inference.InferenceType
import app.prompt.PromptCommand
import app.prompt.PromptController
import app.prompt.PromptModel
import app.prompt2.splitTopLevel
import coordination.IntentCoordination
import kotlinx.coroutines.launch
import mvi.Controller
import mvi.MviLog

class GenerationSettingsController(
    private val promptController: PromptController
): Controller<GenerationSettingsModel, GenerationSettingsAction>(
    initialModel = GenerationSettingsModel()
) {

    init {
        registerReducers()
    }

    private fun registerReducers() {

        // Each coordination maps one action type to a prompt command and returns null for every
        // other event, which sends nothing.
        this bridge promptController using {
            logger = MviLog.logger

            // Turns the negative prompt of the new parameters into prompt modifiers
            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.SetParameters ->
                        PromptCommand.AddModifiers(
                            event.mediaSettings.negativePrompt?.splitTopLevel()?.mapNotNull {
                                // Pieces that are blank after trimming are dropped, and a null
                                // negative prompt sends an empty modifier list.
                                it.trim().takeIf {
                                    it.isNotEmpty()
                                }
                            }.orEmpty()
                        )

                    else -> null
                }
            }

            // Reset clears the prompt here while process rebuilds the parameters.
            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.Reset -> PromptCommand.Clear
                    else -> null
                }
            }

            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.PromptAction.AddModifiers -> PromptCommand.AddModifiers(
                        event.modifiers
                    )
                    else -> null
                }
            }

            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.PromptAction.RemoveModifier -> PromptCommand.RemoveModifier(
                        event.modifier
                    )
                    else -> null
                }
            }

            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.PromptAction.UpdatePromptModifiers -> PromptCommand.UpdateModifiers(
                        event.modifiers
                    )
                    else -> null
                }
            }

            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.PromptAction.Clear -> PromptCommand.Clear
                    else -> null
                }
            }

            this builds IntentCoordination { _, event ->
                when (event) {
                    is GenerationSettingsAction.PromptAction.Copy -> PromptCommand.Copy
                    else -> null
                }
            }

        }


        // Mirrors the prompt model's modifiers into the generation settings
        promptController bridge this using {
            logger = MviLog.logger
            // Every emitted prompt model comes back as UpdatePrompt, which rewrites
            // negativePrompt, so it ends up following the modifier list.
            ReducerToWish(PromptModel::class).map { model ->
                GenerationSettingsAction.UpdatePrompt(
                    modifiers = model.modifiers
                )
            }
        }

    }

    /**
     * Closes whatever modal is shown.
     */
    private suspend fun resetSettings() {
        reduce {
            copy(modal = GenerationSettingsModal.None)
        }
    }

    /**
     * Opens the prompt edition modal.
     */
    private suspend fun resetStyle() {
        reduce {
            copy(modal = GenerationSettingsModal.PromptEdition)
        }
    }

    override suspend fun process(event: GenerationSettingsAction) {
        // PromptAction events change no state here; the bridge turns them into prompt commands.
        when (event) {
            is GenerationSettingsAction.UpdateDimensions -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            dimensions = event.data
                        )
                    )
                }
            }
            is GenerationSettingsAction.UpdateGuidance -> {
                reduce {
                    copy(parameters = parameters.copy(guidance = event.data))
                }
            }
            is GenerationSettingsAction.UpdateNumInferenceSteps -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            numInferenceSteps = event.numInferenceSteps
                        )
                    )
                }
            }
            is GenerationSettingsAction.UpdateNumSamples -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            numSamples = event.numSamples
                        )
                    )
                }
            }
            is GenerationSettingsAction.UpdateSeed -> {
                reduce {
                    copy(
                        parameters = parameters.copy(
                            seed = event.seed
                        )
                    )
                }
            }
            // All other fields return to the defaults, while the attached image, its influence and
            // the inference type carry over.
            GenerationSettingsAction.Reset -> {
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
            is GenerationSettingsAction.UpdateMediaParameters -> {
                // A null adjustedDimensions keeps the current size, and the inference type follows
                // whether media is attached.
                reduce {
                    copy(
                        parameters = parameters.copy(
                            dimensions = event.adjustedDimensions ?: parameters.dimensions,
                            image = event.media,
                            influence = event.strength,
                            type = when (event.media) {
                                // Removing the media switches back to text-to-image.
                                null -> InferenceType.TXT_2_IMG
                                else -> InferenceType.IMG_2_IMG
                            }
                        )
                    )
                }
            }

            is GenerationSettingsAction.SetParameters -> {
                // Replaces every parameter at once, and the bridge separately turns its negative
                // prompt into modifiers.
                reduce {
                    copy(
                        parameters = event.mediaSettings
                    )
                }
            }

            is GenerationSettingsAction.UpdatePrompt -> {
                // Runs in its own coroutine, so process returns before this update is applied.
                // Values "blurry" and "low quality" join to "blurry,low quality", with no space
                // after the comma.
                launch {
                    reduce {
                        copy(
                            parameters = parameters.copy(
                                negativePrompt = event.modifiers.joinToString(",") { it.value }
                            ),
                            promptModifiers = event.modifiers
                        )
                    }
                    // Any prompt change closes the open modal, including the prompt edition one.
                    resetSettings()
                }
            }

            GenerationSettingsAction.HideModal -> {
                resetSettings()
            }

            GenerationSettingsAction.ShowPromptEditionModal -> {
                resetStyle()
            }

            is GenerationSettingsAction.PromptAction,
            is GenerationSettingsAction.ConfirmForgetAction -> Unit
        }
    }

}
