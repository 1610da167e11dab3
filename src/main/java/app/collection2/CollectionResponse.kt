/*
 * Serializable wrapper whose JSON object holds one collection entity under the key "collection".
 */
package app.collection2

import app.data.collection.CollectionEntity
import kotlinx.serialization.Serializable

@Serializable
data class CollectionResponse(val collection: CollectionEntity)
