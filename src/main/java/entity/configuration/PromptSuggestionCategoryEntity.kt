/*
 * Groups prompt suggestions under one category labelled by slug and title; decoding fails if any
 * property is missing.
 */
package entity.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.configuration.PromptSuggestionCategoryEntity")
data class PromptSuggestionCategoryEntity(
    val slug: String,
    val title: String,
    val options: List<PromptSuggestionEntity>
)
