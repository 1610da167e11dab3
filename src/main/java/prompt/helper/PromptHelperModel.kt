/*
 * Immutable view state holding the current modifiers, the suggestion categories with their
 * selected flags and the open modal, which starts out as None.
 */
package prompt.helper

import app.prompt2.PromptModifier
import app.prompt2.PromptSuggestionCategory
import mvi.ViewState

data class PromptHelperModel(
    val promptModifiers: List<PromptModifier> = emptyList(),
    val promptSuggestions: List<PromptSuggestionCategory> = emptyList(),
    val modal: ModalState = ModalState.None
): ViewState
