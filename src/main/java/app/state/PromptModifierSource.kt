/*
 * Contract for a provider of prompt suggestion categories.
 */
package app.state

import app.prompt2.PromptSuggestionCategory

interface PromptModifierSource {
    fun getModifiers(): Collection<PromptSuggestionCategory>
}
