package app.store

import entity.configuration.PromptSuggestionCategoriesEntity

/**
 * Source of the current [PromptSuggestionCategoriesEntity].
 */
fun interface StateSource {
    /** Returns the current [PromptSuggestionCategoriesEntity]. */
    fun load(): PromptSuggestionCategoriesEntity
}
