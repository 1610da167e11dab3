package app.bindings

import app.asset.usecase.TaggedAssetUseCase
import org.kodein.type.TypeReference

/**
 * Token for the tagged-asset use case.
 */
@Suppress("unused")
internal class PluginToken6 : TypeReference<TaggedAssetUseCase>()
