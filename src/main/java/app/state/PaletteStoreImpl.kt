/*
 * Holds the palette list in a state flow that starts empty. setPalettes swaps in a whole new list
 * and clear resets it to empty, and observers of palettes see each change.
 */
package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import pixelate.ColorPalette

class PaletteStoreImpl : PaletteStore {
    private val palettesState = MutableStateFlow<List<ColorPalette>>(emptyList())
    override val palettes = palettesState.asStateFlow()

    override fun setPalettes(palettes: List<ColorPalette>) {
        // Ignores the previous value and replaces the list as a whole.
        palettesState.update {
            palettes
        }
    }

    override fun clear(): Result<Unit> {
        // Any exception from the update comes back as a failed Result instead of being thrown.
        return runCatching {
            palettesState.update {
                emptyList()
            }
        }
    }
}
