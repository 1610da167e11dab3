/*
 * Immutable settings state: inference parameters, the choices offered for sample count and
 * dimensions, the prompt modifiers, and which modal is open.
 */
package app.generation

import app.inference2.InferenceParameters
import app.prompt2.PromptModifier
import mvi.State

/**
 * The modal starts as None, so a default instance shows no modal.
 */
data class GenerationSettingsModel (
    val parameters: InferenceParameters = InferenceParameters.default,
    val sampleNumberValues: List<Int> = listOf(1, 2, 3, 4, 8, 12, 16),
    val dimensionsValues: List<Int> = listOf(512, 576, 640, 688, 704, 768, 912),
    val promptModifiers: List<PromptModifier> = emptyList(),

    val modal: PromptEditionChoice = PromptEditionChoice.None
): State
