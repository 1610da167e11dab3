/*
 * Builds the full pixelate palette list from the palette source plus the signed-in user's saved
 * palettes. It publishes that list to the palette store.
 */
package app.configuration.usecase

import app.account2.AccountManager
import app.state.PaletteSource
import app.state.PaletteStore
import pixelate.ColorPalette

internal class FetchPixelateColorPalettesUseCaseImpl(
    private val observablePixelatePalettes: PaletteStore,
    private val pixelateColorPalettesManager: PaletteSource,
    private val accountManager: AccountManager,
) : FetchPixelateColorPalettesUseCase {
    /**
     * Any exception from fetching or storing palettes becomes a failed Result instead of
     * propagating.
     */
    override suspend fun call(): Result<Unit> = runCatching {
        val palettes = pixelateColorPalettesManager.getPalettes()
        // With no user from getOrNull, orEmpty gives an empty list, so only the source's palettes
        // are stored.
        val user = accountManager.get().getOrNull()
        val colorPalettes = user?.settings?.colorPalettes.orEmpty()
        val customPalettes = colorPalettes.map(ColorPalette::Custom)
        // Source palettes come first. For example, 3 source palettes and 2 user palettes store 5
        // entries, with the user's last.
        observablePixelatePalettes.setPalettes(palettes + customPalettes)
    }
}
