/*
 * Immutable suggestion entry: identifier, display label and whether it is selected.
 */
package app.prompt2

data class PromptSuggestion(
    val id: String,
    val displayName: String,
    val selected: Boolean
)
