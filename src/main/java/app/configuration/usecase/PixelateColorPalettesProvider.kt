/*
 * Contract for a suspend call that yields prompt suggestion categories in a Result.
 */
package app.configuration.usecase

import app.net.call.SuspendResultCall
import app.prompt2.PromptSuggestionCategory

interface PixelateColorPalettesProvider :
    SuspendResultCall<Collection<PromptSuggestionCategory>>
