package app.bindings

import collection3.CollectionId
import org.kodein.type.TypeReference

/**
 * Token for the collection id.
 */
@Suppress("unused")
internal class FilteredAssetTypeToken : TypeReference<CollectionId>()
