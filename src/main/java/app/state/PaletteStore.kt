/*
 * Contract for an observable palette list that can be replaced or cleared.
 */
package app.state

import kotlinx.coroutines.flow.StateFlow
import pixelate.ColorPalette

interface PaletteStore {
    val palettes: StateFlow<List<ColorPalette>>

    fun setPalettes(palettes: List<ColorPalette>)

    fun clear(): Result<Unit>
}
