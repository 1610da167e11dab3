package app.bindings

import collection2.CollectionStore
import org.kodein.type.TypeReference

/**
 * Token for the collection store.
 */
@Suppress("unused")
internal class FilterProviderTokenE : TypeReference<CollectionStore>()
