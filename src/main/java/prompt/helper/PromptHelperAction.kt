/*
 * Actions the prompt helper controller accepts: modal toggles, prompt updates and edit actions
 * grouped under PromptEditAction, which the controller forwards to the prompt controller.
 */
package prompt.helper

import app.prompt2.PromptModifier
import mvi.Action

sealed interface PromptHelperAction : Action {

    data object HideModal : PromptHelperAction

    data object ShowPromptEditionModal: PromptHelperAction

    /**
     * Carries the prompt controller's modifiers into this model, unlike
     * PromptEditAction.UpdatePrompt, which replaces them there.
     */
    data class UpdatePrompt(val modifiers: List<PromptModifier>) : PromptHelperAction

    sealed interface PromptEditAction: PromptHelperAction {

        data object Copy : PromptEditAction

        data object Clear : PromptEditAction

        data class RemoveModifier(val modifier: PromptModifier) : PromptEditAction

        data class AddModifiers(val modifier: List<String>) : PromptEditAction

        data class UpdatePrompt(val modifiers: List<PromptModifier>) : PromptEditAction
    }

    sealed interface ModalConfirmationAction : PromptHelperAction {

        data object Confirm : ModalConfirmationAction

        data object Forget : ModalConfirmationAction
    }
}
