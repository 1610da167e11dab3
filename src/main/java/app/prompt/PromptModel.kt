/*
 * Immutable list of prompt modifiers; withModifiers returns a copy with the list replaced.
 */
package app.prompt

import app.prompt2.PromptModifier
import mvi.ViewState

data class PromptModel(val modifiers: List<PromptModifier> = emptyList()) : ViewState {
    fun withModifiers(modifiers: List<PromptModifier>): PromptModel = copy(modifiers = modifiers)
}
