package app.bindings

import app.collection.RemoveAssetsFromCollection
import org.kodein.type.TypeReference

/**
 * Token for the remove-assets-from-collection use case.
 */
@Suppress("unused")
internal class PluginToken9 : TypeReference<RemoveAssetsFromCollection>()
