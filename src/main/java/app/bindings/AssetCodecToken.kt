package app.bindings

import app.state.PaletteStore
import org.kodein.type.TypeReference

/**
 * Token for the palette store.
 */
@Suppress("unused")
internal class AssetCodecToken : TypeReference<PaletteStore>()
