/*
 * Groups suggestions under a slug and title for categorized display.
 */
package app.prompt2

data class PromptSuggestionCategory(
    val slug: String,
    val title: String,
    val suggestions: List<PromptSuggestion>
)
