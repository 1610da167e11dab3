package app.bindings

import app.configuration.usecase.FetchPixelateColorPalettesUseCase
import org.kodein.type.TypeReference

/**
 * Token for the fetch-pixelate-color-palettes use case.
 */
@Suppress("unused")
internal class AssetIndexToken : TypeReference<FetchPixelateColorPalettesUseCase>()
