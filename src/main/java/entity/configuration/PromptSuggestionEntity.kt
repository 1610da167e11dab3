/*
 * Pairs a prompt string with its description; neither is nullable nor has a default.
 */
package entity.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.configuration.PromptSuggestionEntity")
data class PromptSuggestionEntity(
    val description: String,
    val prompt: String
)
