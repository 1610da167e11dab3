/*
 * Wraps the ordered list of suggestion categories, held in a property named steps.
 */
package entity.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.configuration.PromptSuggestionCategoriesEntity")
data class PromptSuggestionCategoriesEntity(
    val steps: List<PromptSuggestionCategoryEntity>
)
