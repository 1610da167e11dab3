/*
 * Holds a collection's identifier, name, three separate content counts, and its creation and
 * last-update instants.
 */
package app.collection3

import collection3.CollectionId
import kotlinx.datetime.Instant

data class Collection(
    val id: CollectionId,
    val name: String,
    val assetCount: Int,
    val modelCount: Int,
    val itemCount: Int,
    val createdAt: Instant,
    val updatedAt: Instant
)
