package app.prompt

import app.prompt2.PromptModifier
import mvi.Action

/**
 * What [PromptController] is asked to do with the prompt's modifiers. The hub, the settings and
 * the prompt helper each drive their own prompt controller with these.
 */
sealed interface PromptIntent : Action {
    /** Appends a modifier for each value not already present. */
    data class AddModifiers(val values: List<String>) : PromptIntent

    data class UpdateModifierText(val modifier: PromptModifier, val text: String) : PromptIntent

    data class MoveModifier(val from: Int, val to: Int) : PromptIntent

    data class RemoveModifier(val modifier: PromptModifier) : PromptIntent

    data class ReplaceModifiers(val modifiers: List<PromptModifier>) : PromptIntent

    data object ClearModifiers : PromptIntent

    data object CopyPromptToClipboard : PromptIntent
}
