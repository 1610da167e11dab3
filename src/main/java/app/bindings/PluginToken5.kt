package app.bindings

import app.asset.usecase.AddTagUseCase
import org.kodein.type.TypeReference

/**
 * Token for the add-tag use case.
 */
@Suppress("unused")
internal class PluginToken5 : TypeReference<AddTagUseCase>()
