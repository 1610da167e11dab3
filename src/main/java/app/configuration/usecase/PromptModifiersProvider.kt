/*
 * Supplies the modifier source's categories through the PixelateColorPalettesProvider contract.
 * runCatching turns any exception from getModifiers into a failed Result.
 */
package app.configuration.usecase

import app.prompt2.PromptSuggestionCategory
import app.state.PromptModifierSource

class PromptModifiersProvider(
    private val promptModifiersManager: PromptModifierSource,
) : PixelateColorPalettesProvider {
    override suspend fun call(): Result<Collection<PromptSuggestionCategory>> =
        runCatching { promptModifiersManager.getModifiers() }
}
