/*
 * Type token for CollectionStore, the same type as CollectionListControllerCollectionStoreToken.
 */
package app.bindings

import collection2.CollectionStore
import org.kodein.type.TypeReference

class ListControllerCollectionStoreToken : TypeReference<CollectionStore>()
