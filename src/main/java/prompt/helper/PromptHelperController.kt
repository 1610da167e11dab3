/*
 * Keeps the prompt helper's view model in step with a shared prompt controller. Edit actions are
 * turned into prompt intents and forwarded. The prompt controller's model comes back as
 * UpdatePrompt actions, which rewrite the modifier list and each suggestion's selected flag.
 * Suggestions load once at start: empty categories are dropped, and an entry is marked when its id
 * matches a current modifier value.
 */
package prompt.helper

import app.configuration.usecase.PixelateColorPalettesProvider
import app.mvi.builder
import app.prompt.PromptIntent
import app.prompt.PromptController
import app.prompt.PromptModel
import kotlinx.coroutines.launch
import mvi.Controller

class PromptHelperController(
    private val promptController: PromptController,
    getPromptSuggestions: PixelateColorPalettesProvider
) : Controller<PromptHelperModel, PromptHelperAction>(PromptHelperModel()) {

    private val promptSuggestionsUseCase = getPromptSuggestions

    init {
        registerReducers()
        // Only a successful result changes the model; the selected flags are computed from
        // whatever modifiers the model holds at that moment.
        launch {
            promptSuggestionsUseCase.call().onSuccess { allCategories ->
                reduce { model ->
                    val nonEmptyCategories = allCategories.filter { it.suggestions.isNotEmpty() }
                    // Example: modifiers with values [a] and suggestions with ids a and b give a
                    // selected and b unselected.
                    val updatedSuggestions = nonEmptyCategories.map { category ->
                        category.copy(
                            suggestions = category.suggestions.map { suggestion ->
                                suggestion.copy(
                                    selected = model.promptModifiers
                                        .map { modifier -> modifier.value }.contains(suggestion.id)
                                )
                            }
                        )
                    }
                    model.copy(promptSuggestions = updatedSuggestions)
                }
            }
        }
    }

    private fun registerReducers() {

        // Each lambda maps one edit action type to a prompt intent and returns null for actions of
        // any other type.
        builder(this, promptController).forwardIntentAs { _, action ->
            (action as? PromptHelperAction.PromptEditAction.AddModifiers)
                ?.let { PromptIntent.AddModifiers(it.modifier) }
        }.forwardIntentAs { _, action ->
            (action as? PromptHelperAction.PromptEditAction.RemoveModifier)
                ?.let { PromptIntent.RemoveModifier(it.modifier) }
        }.forwardIntentAs { _, action ->
            (action as? PromptHelperAction.PromptEditAction.UpdatePrompt)
                ?.let { PromptIntent.ReplaceModifiers(it.modifiers) }
        }.forwardIntentAs { _, action ->
            (action as? PromptHelperAction.PromptEditAction.Clear)
                ?.let { PromptIntent.ClearModifiers }
        }.forwardIntentAs { _, action ->
            (action as? PromptHelperAction.PromptEditAction.Copy)
                ?.let { PromptIntent.CopyPromptToClipboard }
        }.build().start()

        // Feeds the prompt controller's modifiers back as UpdatePrompt actions, which updatePrompt
        // applies to this model.
        builder(promptController, this).observeModel(PromptModel::class)
            .forwardInitialAction { model ->
                PromptHelperAction.UpdatePrompt(model.modifiers)
            }.build().start()

    }

    private suspend fun hideModal() {
        reduce { model -> model.copy(modal = ModalState.None) }
    }

    private suspend fun showPromptEditionModal() {
        reduce { model -> model.copy(modal = ModalState.PromptEdition) }
    }

    /**
     * Recomputes every selected flag from the new list rather than toggling, so the flags match
     * the modifiers however many change at once.
     */
    private suspend fun updatePrompt(action: PromptHelperAction.UpdatePrompt) {
        val modifiers = action.modifiers
        reduce { model ->
            model.copy(
                promptModifiers = modifiers,
                promptSuggestions = model.promptSuggestions.map { category ->
                    category.copy(
                        suggestions = category.suggestions.map { suggestion ->
                            suggestion.copy(
                                selected = action.modifiers.map { modifier ->
                                    modifier.value
                                }.contains(suggestion.id)
                            )
                        }
                    )
                })
        }
    }

    /**
     * The nested UpdatePrompt edit action must stay above the general PromptEditAction branch,
     * because when picks the first match and the modal would otherwise stay open.
     */
    override suspend fun process(action: PromptHelperAction) {
        when (action) {
            PromptHelperAction.HideModal -> {
                hideModal()
            }

            is PromptHelperAction.PromptEditAction.UpdatePrompt -> {
                // The replacement is forwarded as ReplaceModifiers in registerReducers; this
                // branch only closes the modal.
                hideModal()
            }

            is PromptHelperAction.UpdatePrompt -> {
                updatePrompt(action)
            }

            PromptHelperAction.ShowPromptEditionModal -> {
                showPromptEditionModal()
            }

            is PromptHelperAction.PromptEditAction -> {
                // Done on forwarder
            }

            is PromptHelperAction.ModalConfirmationAction -> {
                // Done on forwarder
            }
        }
    }

}
