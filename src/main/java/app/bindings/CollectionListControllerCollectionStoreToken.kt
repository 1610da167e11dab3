/*
 * Type token for CollectionStore, the same type as ListControllerCollectionStoreToken.
 */
package app.bindings

import collection2.CollectionStore
import org.kodein.type.TypeReference

class CollectionListControllerCollectionStoreToken : TypeReference<CollectionStore>()
