package app.bindings

import app.asset.usecase.UpdateTagByAssetIdUseCase
import org.kodein.type.TypeReference

/**
 * Token for the update-tag-by-asset-id use case.
 */
@Suppress("unused")
internal class PluginToken7 : TypeReference<UpdateTagByAssetIdUseCase>()
