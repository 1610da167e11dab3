/*
 * Serializable record of one collection, with its owner, item, asset and model counts, and
 * timestamps.
 */
package app.data.collection

import kotlinx.serialization.Serializable

@Serializable
data class CollectionEntity(
    val createdAt: String,
    val name: String,
    val assetCount: Int,
    val id: String,
    val ownerId: String,
    val modelCount: Int,
    val itemCount: Int,
    val updatedAt: String
)
