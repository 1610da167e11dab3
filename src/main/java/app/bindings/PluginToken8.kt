package app.bindings

import app.collection.AddAssetsToCollection
import org.kodein.type.TypeReference

/**
 * Token for the add-assets-to-collection use case.
 */
@Suppress("unused")
internal class PluginToken8 : TypeReference<AddAssetsToCollection>()
