package asset.convert

import app.prompt2.PromptSuggestion
import app.prompt2.PromptSuggestionCategory
import entity.configuration.PromptSuggestionCategoryEntity
import entity.configuration.PromptSuggestionEntity

/**
 * Suggestions always start unselected.
 */
fun PromptSuggestionEntity.toItem() = PromptSuggestion(
        description = description,
        prompt = prompt,
        isSelected = false,
)

/**
 * Category slug becomes the name and title becomes the description; each option maps through
 * toItem.
 */
fun PromptSuggestionCategoryEntity.toCollection() = PromptSuggestionCategory(
        name = slug,
        description = title,
        suggestions = options.map { it.toItem() },
)
