package asset.convert

import app.prompt2.PromptSuggestion
import app.prompt2.PromptSuggestionCategory
import entity.configuration.PromptSuggestionCategoryEntity
import entity.configuration.PromptSuggestionEntity

/**
 * Suggestions always start unselected.
 */
fun PromptSuggestionEntity.toItem() = PromptSuggestion(
        id = prompt,
        displayName = description,
        selected = false,
)

/**
 * Category slug and title carry over; each option maps through toItem.
 */
fun PromptSuggestionCategoryEntity.toCollection() = PromptSuggestionCategory(
        slug = slug,
        title = title,
        suggestions = options.map { it.toItem() },
)
