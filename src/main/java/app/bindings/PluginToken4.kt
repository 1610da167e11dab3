package app.bindings

import app.asset.usecase.AssetDetailUseCase
import org.kodein.type.TypeReference

/**
 * Token for the asset detail use case.
 */
@Suppress("unused")
internal class PluginToken4 : TypeReference<AssetDetailUseCase>()
