/*
 * Sealed set of actions for the generation settings: single-field updates, whole-parameter
 * replacement, reset, confirm-or-forget answers, showing and hiding the modal, and prompt
 * commands, so handlers can match exhaustively.
 */
package app.generation

import app.inference2.InferenceParameters
import app.prompt2.PromptModifier
import asset.Asset
import asset.metadata.Dimensions
import mvi.Action

sealed interface ModalAction: Action {

    data class UpdatePrompt(val modifiers: List<PromptModifier>): ModalAction

    data class UpdateNumSamples(val data: Int): ModalAction

    data class UpdateGuidance(val data: Double): ModalAction

    data class UpdateSeed(val data: String): ModalAction

    data class UpdateNumInferenceSteps(val data: Int): ModalAction

    data class UpdateDimensions(val data: Dimensions): ModalAction

    /**
     * Every field has a default, so UpdateMediaParameters() carries no media, no adjusted
     * dimensions and a strength of 25.0.
     */
    data class UpdateMediaParameters(
        val media: Asset.MediaAsset? = null,
        val adjustedDimensions: Dimensions? = null,
        val strength: Double = 25.0
    ): ModalAction

    data class SetParameters(val parameters: InferenceParameters): ModalAction

    data object Reset: ModalAction

    sealed interface ConfirmForgetAction: ModalAction {
        data object Forget: ConfirmForgetAction
        data object Confirm: ConfirmForgetAction
    }

    data object ShowPromptEditionModal: ModalAction

    data object HideModal: ModalAction

    /**
     * A PromptAction is also a ModalAction, and its UpdatePrompt is a separate type from the outer
     * UpdatePrompt.
     */
    sealed interface PromptAction: ModalAction {
        data class UpdatePrompt(val modifiers: List<PromptModifier>): PromptAction
        data class AddModifiers(val modifier: List<String>): PromptAction
        data object Copy: PromptAction
        data object Clear: PromptAction
        data class RemoveModifier(val modifier: PromptModifier): PromptAction
    }
}
