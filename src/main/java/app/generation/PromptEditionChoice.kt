/*
 * Modal choices: prompt edition, or None for no modal.
 */
package app.generation

sealed interface PromptEditionChoice {
    data object PromptEdition: PromptEditionChoice
    data object None: PromptEditionChoice
}
