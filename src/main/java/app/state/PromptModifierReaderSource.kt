/*
 * Loads prompt modifier categories once, when the object is built, by turning each step from the
 * state source into a category, then serves that cached list.
 */
package app.state

import app.prompt2.PromptSuggestionCategory
import app.store.StateSource
import asset.convert.toCollection

class PromptModifierReaderSource(
    promptModifiersReader: StateSource
) : PromptModifierSource {
    private val modifiers = mutableListOf<PromptSuggestionCategory>()

    init {

        // A failure in loading or in converting any single step leaves the list empty instead of
        // throwing.
        modifiers.addAll(
            runCatching {
                promptModifiersReader.load().steps
                    .map { it.toCollection() }
            }.getOrDefault(emptyList())
        )
    }

    override fun getModifiers(): Collection<PromptSuggestionCategory> {
        // Returns the internal mutable list itself, not a copy.
        return modifiers
    }

}
